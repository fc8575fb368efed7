package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calnoria.server.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import garteto.animation.BlendlessImage;
import garteto.model.Bird2;
import garteto.model.Cage;
import garteto.model.CageItem;
import garteto.reward.UserDataManager;
import garteto.wallpaper.BirdView;
import garteto.wallpaper.BirdWallpaperService;
import garteto.wallpaper.ItemView;
import garteto.wallpaper.WallpaperApp;
import garteto.wallpaper.WallpaperScreen;
import garteto.wallpaper.WallpaperStage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The live wallpaper shows the cage the game saved, or the fallback cage. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private Player player;
	private ServiceController<BirdWallpaperService> wallpaper;

	@After
	public void tearDown() {
		if (player != null)
			player.stop();
		if (wallpaper != null)
			wallpaper.destroy();
		// The server lives in static fields, so one left running by a test would still be serving
		// in the next.
		GameServer.stop();
	}

	@Test
	public void showsTheCageTheGameSavedOnExit() throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.android.game.petgame/.cache");
		player = Player.play();
		Cage cage = UserDataManager.getInstance().getSelectedCage();
		player.stop();
		player = null;
		// Waits for the game's loop to finish exiting, so the save made on exit is on disk before
		// the file is checked.
		joinGameLoops();
		assertTrue(new File(cache, "cage_data.xml").isFile());

		WallpaperStage stage = startWallpaper();
		assertFalse(stage.embedded);
		assertEquals(new File(cache, cage.themeFile).getPath(), themePath(stage));
		List<String> birds = new ArrayList<String>(), items = new ArrayList<String>();
		for (Bird2 bird : cage.parrots)
			birds.add(bird.colors);
		assertEquals(birds, birdColors(stage));
		// Only food items must be shown, and only as a subset: the stage may show more items than
		// these.
		for (CageItem item : cage.items)
			if (item.food)
				items.add(item.itemId);
		assertTrue(itemIds(stage).containsAll(items));
	}

	@Test
	public void showsTheFallbackCageWhenNoneIsSaved() throws Exception {
		WallpaperStage stage = startWallpaper();
		assertTrue(stage.embedded);
		assertTrue(themePath(stage), themePath(stage).endsWith("/backgrounds/101.png") && themePath(stage).startsWith("gfx/"));
		assertEquals("[1]", birdColors(stage).toString());
		assertEquals("[1, 243]", itemIds(stage).toString());
	}

	/**
	 * libGDX's headless backend names its loop thread "HeadlessApplication". Waits at most 10 s
	 * for each and goes on quietly if one is still running.
	 */
	private static void joinGameLoops() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("HeadlessApplication"))
				t.join(10000);
	}

	/**
	 * Polls every 50 ms for up to 15 s. More than two frames means the screen's stage has been
	 * built and has drawn, which a mere non-null screen does not show.
	 */
	private WallpaperStage startWallpaper() throws Exception {
		wallpaper = Robolectric.buildService(BirdWallpaperService.class).create();
		Field stage = WallpaperScreen.class.getDeclaredField("stage");
		stage.setAccessible(true);
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			WallpaperApp app = WallpaperApp.getInstance();
			if (app != null && app.screen != null && app.frameCount > 2)
				return (WallpaperStage) stage.get(app.screen);
		}
		throw new AssertionError("the wallpaper never drew");
	}

	/**
	 * Assumes the theme image is the root's first child and that its texture was loaded from a
	 * file.
	 */
	private static String themePath(WallpaperStage stage) {
		BlendlessImage theme = (BlendlessImage) stage.root.getChildren().get(0);
		return ((FileTextureData) ((TextureRegionDrawable) theme.getDrawable()).getRegion().getTexture().getTextureData()).getFileHandle().file().getPath();
	}

	/**
	 * Keeps the stage's child order, so comparing this with the cage's list of birds checks their
	 * order as well.
	 */
	private static List<String> birdColors(WallpaperStage stage) {
		List<String> colors = new ArrayList<String>();
		for (Actor actor : stage.root.getChildren())
			if (actor instanceof BirdView)
				colors.add(((BirdView) actor).bird.colors);
		return colors;
	}

	private static List<String> itemIds(WallpaperStage stage) {
		List<String> ids = new ArrayList<String>();
		for (Actor actor : stage.root.getChildren())
			if (actor instanceof ItemView)
				ids.add(((ItemView) actor).item.itemId);
		return ids;
	}
}
