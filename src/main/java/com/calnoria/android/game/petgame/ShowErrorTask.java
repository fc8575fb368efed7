/*
 * A runnable that carries a dialog type and a report message and, when run, hands both to the
 * game's showErrorDialog.
 */
package com.calnoria.android.game.petgame;

class ShowErrorTask implements Runnable
{
	final BirdlandGame	game;
	private final int			statusCode;
	private final String message;

	ShowErrorTask(final BirdlandGame game, final int statusCode,final String message)
	{
		this.game = game;
		this.statusCode=statusCode;
		this.message=message;
	}

	@Override
	public void run()
	{
		game.showErrorDialog(statusCode,message);
	}
}
