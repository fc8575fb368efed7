package com.calnoria.android.game.petgame.activity;

class DismissDialogRunnable implements Runnable
{
	private final int dialogId;
	final MainActivity activity;
	
	DismissDialogRunnable(final MainActivity パラメータ, final int パラメータ2)
	{
		activity = パラメータ;
		
		dialogId = パラメータ2;
	}
	
	@Override
	public void run() 
	{
		try {
			activity.dismissDialog(dialogId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
