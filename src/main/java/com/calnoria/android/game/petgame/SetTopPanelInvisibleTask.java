/*
 * A UI-thread runnable, posted by switchScreen, that hides the game's top panel with View.GONE so
 * it leaves the layout.
 */
package com.calnoria.android.game.petgame;

import android.view.View;

import com.socialin.android.SinLog;

class SetTopPanelInvisibleTask implements Runnable
{
	final BirdlandGame	game;

	SetTopPanelInvisibleTask(final BirdlandGame game)
	{
		this.game = game;
	}

	@Override
	public void run()
	{
		game.topPanel.setVisibility(View.GONE);

		SinLog.logDebug("setting top panel invisible");
	}
}
