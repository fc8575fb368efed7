package com.calnoria.android.game.petgame;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnoria.android.game.petgame.activity.MainActivity;
import com.calnoria.server.GameServer;

import java.util.concurrent.Callable;

import garteto.animation.DraggableActor;
import garteto.animation.PetActor;
import garteto.data.GameStage;
import garteto.model.GameSettings;
import garteto.reward.UserDataManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game as a player does (server stand-in, MainActivity) and reads what the player sees. */
public class Player {

	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	public static void useServer() throws Exception {
		System.setProperty("birdland.server", "http://127.0.0.1:" + GameServer.start());
	}

	/** The server stand-in started, then the game from MainActivity until its cage is shown. */
	public static Player play() throws Exception {
		useServer();
		Player player = new Player().start();
		if (!player.waitForCage())
			throw new AssertionError("the cage is not shown");
		return player;
	}

	public static GameSettings user() {
		return UserDataManager.getInstance().userData;
	}

	public Player start() {
		// statics outlive the previous test's game: start as a new process does (log in again, wait for this start's cage)
		GameStage.instance = null;
		try {
			java.lang.reflect.Field login = UserDataManager.class.getDeclaredField("instance");
			login.setAccessible(true);
			login.set(null, null);
			java.lang.reflect.Field effects = garteto.reward.EffectApplier.class.getDeclaredField("instance"); // unsynced coin/exp deltas
			effects.setAccessible(true);
			effects.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return this;
	}

	/** Lets the game loop and the main looper run until the condition holds or the time is up. */
	public boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return true;
			Thread.sleep(30);
		}
		return false;
	}

	/** Runs the task on the game thread, as a touch would, and waits for it. */
	public void onGameThread(final Runnable task) throws Exception {
		final boolean[] done = { false };
		BirdlandGame.getInstance().postToGameThread(new Runnable() {
			public void run() {
				task.run();
				done[0] = true;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		}, 10000);
	}

	public boolean waitForCage() throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameStage.instance != null && GameStage.instance.cageInfo != null && !GameStage.instance.getBirds().isEmpty();
			}
		}, 60000);
	}

	/** Ends the game as its process would: the game loop's last frame and dispose run before the next start. */
	public void stop() {
		if (controller != null)
			controller.pause().stop().destroy();
		try {
			for (Thread loop : Thread.getAllStackTraces().keySet())
				if (loop.getName().equals("HeadlessApplication"))
					loop.join(10000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static Dialog openDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
			sb.append("[").append(((TextView) view).getText()).append("] ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	/** What the player sees: the top panel, the cage's birds and items, and the open dialog. */
	public static String describe() {
		StringBuilder sb = new StringBuilder();
		UserDataManager user = UserDataManager.getInstance();
		if (user != null && user.userData != null)
			sb.append("coins ").append(user.userData.coins).append(", feathers ").append(user.userData.feathers).append(", experience ")
					.append(user.userData.experience).append(", level ").append(user.userData.level).append('\n');
		GameStage stage = GameStage.instance;
		if (stage != null && stage.cageInfo != null) {
			sb.append("cage ").append(stage.cageInfo.cageId).append(" '").append(stage.cageInfo.name).append("', theme ").append(stage.cageInfo.theme).append('\n');
			for (PetActor bird : stage.getBirds())
				sb.append("  bird ").append(bird.bird.name).append(" (").append(bird.bird.getStageName()).append(", hunger ").append(bird.bird.hunger)
						.append(", happiness ").append(bird.bird.happiness).append(")\n");
			for (DraggableActor item : stage.items)
				sb.append("  item ").append(item.item.name).append(" at ").append((int) item.getX()).append(',').append((int) item.getY()).append('\n');
		}
		Dialog dialog = openDialog();
		if (dialog != null)
			sb.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
		return sb.toString();
	}
}
