/*
 * Runnable that dismisses the dialog whose id was given at construction, printing the stack trace
 * of any exception instead of throwing it.
 */
package com.calnoria.android.game.petgame.activity;

class DismissDialogRunnable implements Runnable
{
	private final int dialogId;
	final MainActivity activity;
	
	DismissDialogRunnable(final MainActivity activity, final int dialogId)
	{
		this.activity = activity;
		
		this.dialogId = dialogId;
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
