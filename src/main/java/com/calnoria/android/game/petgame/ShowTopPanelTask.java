/*
 * A UI-thread runnable that creates the top panel on first use, makes it visible and calls
 * setPanelEnabled(false) on it.
 */
package com.calnoria.android.game.petgame;

import android.view.View;

class ShowTopPanelTask implements Runnable
{
	final BirdlandGame	game;

	ShowTopPanelTask(final BirdlandGame game)
	{
		this.game = game;
	}

	@Override
	public void run()
	{
		if (game.topPanel == null)
			game.topPanel = game.createTopPanel();

		game.topPanel.setVisibility(View.VISIBLE);
		game.topPanel.setPanelEnabled(false);
	}
}
