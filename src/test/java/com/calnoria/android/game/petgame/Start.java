package com.calnoria.android.game.petgame;

import com.calnoria.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the game from MainActivity to the cage, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The server is set up before the game starts, and the game is stopped before the server.
		Player.useServer();
		Player player = new Player().start();
		player.waitForCage();
		System.out.println("\n=== Birdland ===\n" + Player.describe());
		player.stop();
		GameServer.stop();
	}
}
