package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.petgame.toppanel.TopPanel;
import com.calnoria.server.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import garteto.animation.ClickableImage;
import garteto.animation.PetActor;
import garteto.breed.BirdDialog;
import garteto.breed.ItemPickerDialog;
import garteto.breed.SlotPickerDialog;
import garteto.data.GameStage;
import garteto.model.GameSettings;
import garteto.reward.GamePreferences;
import garteto.reward.SoundManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Cages, language, music and sound, the exit dialog, the rate dialog and the restart button, from the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Player player;

	@After
	public void tearDown() {
		if (player != null)
			player.stop();
		GameServer.stop();
	}

	private Player startGame() throws Exception {
		Player.useServer();
		return launch();
	}

	/** Starts the game as a new process would: GameScreen's first-load steps (the rate dialog) run again. */
	private Player launch() throws Exception {
		Field firstLoad = GameScreen.class.getDeclaredField("firstLoad");
		firstLoad.setAccessible(true);
		firstLoad.set(null, true);
		player = new Player().start();
		assertTrue(player.waitForCage());
		return player;
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private void click(final Object button) throws Exception {
		player.onGameThread(new Runnable() {
			public void run() {
				((ClickableImage) button).callback.onClick((ClickableImage) button);
			}
		});
	}

	private Dialog waitForDialog(final String text) throws Exception {
		boolean shown = player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.openDialog() != null && Player.texts(Player.openDialog().getWindow().getDecorView()).contains(text);
			}
		}, 10000);
		assertTrue(text + " in " + Player.describe(), shown);
		return Player.openDialog();
	}

	private Dialog waitForDialog(final Class<?> type) throws Exception {
		boolean shown = player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(Player.openDialog());
			}
		}, 10000);
		assertTrue(type + " in " + Player.describe(), shown);
		return Player.openDialog();
	}

	/** The cage button; Robolectric prepares a managed dialog only when it creates it (Android on every showDialog), so drop the old one. */
	private Dialog openCagePicker() throws Exception {
		player.activity.removeDialog(19);
		click(field(GameStage.instance, "cageButton"));
		return waitForDialog(SlotPickerDialog.class);
	}

	/** The cage slot at the given index in the open slot picker. */
	private static View slot(Dialog picker, int index) {
		TableLayout table = (TableLayout) picker.findViewById(2131558441);
		ViewGroup row = (ViewGroup) table.getChildAt(index / 5);
		return row.getChildAt(index % 5);
	}

	@Test
	public void buyCageWhenLevelAndCoinsAllow() throws Exception {
		startGame();
		final GameSettings user = UserDataManager.getInstance().userData;
		JSONObject serverUser = GameServer.user(user.userId);
		assertEquals(1, user.cages.size());

		Dialog picker = openCagePicker();
		slot(picker, 1).performClick();
		waitForDialog("You need level 3 for this cage.").findViewById(R.id.cancel_button).performClick();

		user.level = 3;
		serverUser.put("experience", 300);
		slot(picker, 1).performClick();
		waitForDialog("You need 1000 coins for this cage.").findViewById(R.id.cancel_button).performClick();
		assertFalse(GameServer.calls.contains("add_cage"));

		user.coins = 2000;
		serverUser.put("money", 2000);
		slot(picker, 1).performClick();
		waitForDialog("Buy this cage for 1000 coins?").findViewById(R.id.ok_button).performClick();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.cages.size() == 2 && user.coins == 1000;
			}
		}, 10000));
		assertEquals(2, serverUser.getJSONArray("cages").length());
		assertEquals(1000, serverUser.getInt("money"));
	}

	@Test
	public void moveBirdSwitchAndNameCage() throws Exception {
		startGame();
		final GameSettings user = UserDataManager.getInstance().userData;
		JSONObject serverUser = GameServer.user(user.userId);
		serverUser.put("experience", 300);
		user.level = 3;
		user.coins = 2000;
		serverUser.put("money", 2000);
		// a second cage, bought as the slot picker does it
		slot(openCagePicker(), 1).performClick();
		waitForDialog("Buy this cage").findViewById(R.id.ok_button).performClick();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.cages.size() == 2;
			}
		}, 10000));
		final String second = user.cages.get(1).cageId;

		// move the bird: tap it, the move button, the second cage
		final int birds = GameStage.instance.getBirds().size();
		final PetActor bird = GameStage.instance.getBirds().get(0);
		player.onGameThread(new Runnable() {
			public void run() {
				BirdDialog.getInstance().showBird(bird);
			}
		});
		click(field(BirdDialog.getInstance(), "switchButton"));
		slot(waitForDialog(ItemPickerDialog.class), 1).performClick();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameStage.instance.getBirds().size() == birds - 1 && user.getCageById(second).parrots.size() == 1;
			}
		}, 10000));
		assertEquals(bird.data.userParrotId, serverUser.getJSONArray("cages").getJSONObject(1).getJSONArray("parrots").getJSONObject(0).getString("user_parrot_id"));

		// switch to the second cage in the slot picker
		slot(openCagePicker(), 1).performClick();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return second.equals(GameStage.instance.cageInfo.cageId) && GameStage.instance.getBirds().size() == 1;
			}
		}, 20000));

		// name it: touch the cage name, type, send
		final Actor name = (Actor) field(GameStage.instance, "cageNameBg");
		player.onGameThread(new Runnable() {
			public void run() {
				InputEvent touch = new InputEvent();
				touch.setType(InputEvent.Type.touchDown);
				touch.setTarget(name);
				touch.setListenerActor(name);
				name.fire(touch);
			}
		});
		Dialog naming = waitForDialog("Name your bird");
		((EditText) naming.findViewById(R.id.editText_parrot_name_edit)).setText("Aviary");
		naming.findViewById(R.id.button_confirm_send_name).performClick();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.openDialog() == null;
			}
		}, 10000));
		assertEquals("Aviary", GameStage.instance.cageInfo.name);
		assertTrue(Player.describe().contains("cage " + second + " 'Aviary'"));
		assertEquals("Aviary", GameServer.user(user.userId).getJSONArray("cages").getJSONObject(1).getString("name"));
	}

	@Test
	public void backKeyExitDialogStaysOrQuitsAndSaves() throws Exception {
		startGame();
		player.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitForDialog("Quit Birdland?").findViewById(R.id.cancel_button).performClick();
		assertNull(Player.openDialog());
		assertFalse(player.activity.isFinishing());

		player.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitForDialog("Quit Birdland?").findViewById(R.id.ok_button).performClick();
		assertTrue(player.activity.isFinishing());
		final File cageData = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.calnoria.android.game.petgame/.cache/cage_data.xml");
		cageData.delete();
		player.stop(); // Android takes the finishing activity down: the game loop ends and disposes the game
		player = null;
		assertTrue("cage_data.xml written on the way out", new Player().waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cageData.length() > 0;
			}
		}, 10000));
		String xml = new String(Files.readAllBytes(cageData.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<birds><bird color=\"1\" specie=\"1\""));
	}

	@Test
	public void rateDialogAndRestartButton() throws Exception {
		Player.useServer();
		Field server = GameServer.class.getDeclaredField("instance");
		server.setAccessible(true);
		((JSONObject) field(server.get(null), "config")).put("show_rate_dialog", 1);
		launch();
		Dialog rate = null;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown.isShowing() && Player.texts(shown.getWindow().getDecorView()).contains("[Do you like Birdland? Please rate it!] [Rate] [Not now]"))
				rate = shown;
		assertNotNull("the rate dialog on the first start", rate);
		rate.findViewById(R.id.ok_button).performClick();
		assertFalse(rate.isShowing());
		Intent market = shadowOf(player.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.calnoria.android.game.petgame", market.getDataString());

		// the server refuses a cage the client thinks it may buy: the error dialog's Restart saves and restarts
		final GameSettings user = UserDataManager.getInstance().userData;
		user.level = 3;
		user.coins = 2000;
		slot(openCagePicker(), 1).performClick();
		waitForDialog("Buy this cage").findViewById(R.id.ok_button).performClick();
		Dialog error = waitForDialog("[Restart]");
		assertTrue(GameServer.calls.contains("add_cage"));
		assertEquals(1, user.cages.size());
		File cageData = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.calnoria.android.game.petgame/.cache/cage_data.xml");
		cageData.delete();
		error.findViewById(R.id.ok_button).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNotNull("the game starts again", shadowOf((AlarmManager) player.activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		assertEquals(2000, player.activity.getSharedPreferences("activity.MainActivity", 0).getInt("preference.coins", -1));
		assertTrue(cageData.length() > 0);
	}

	@Test
	@Config(qualifiers = "de")
	public void languagePanelChoiceSurvivesRestart() throws Exception {
		startGame();
		assertEquals("en", GamePreferences.getInstance().getLanguageNewVersion());
		Group panel = (Group) field(GameStage.instance, "langGroup");
		assertNotNull("the device speaks German: the panel offers it", panel);
		assertEquals("the stored language from the start", "en", player.activity.getResources().getConfiguration().locale.getLanguage());
		assertEquals("Language: German", ((Label) panel.getChildren().get(4)).getText().toString());
		final Actor choose = panel.getChildren().get(2);
		player.onGameThread(new Runnable() {
			public void run() {
				InputEvent touch = new InputEvent();
				touch.setType(InputEvent.Type.touchDown);
				touch.setTarget(choose);
				touch.setListenerActor(choose);
				choose.fire(touch);
			}
		});
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "de".equals(GamePreferences.getInstance().getLanguageNewVersion());
			}
		}, 10000));
		assertEquals("de", player.activity.getResources().getConfiguration().locale.getLanguage());
		assertNull(panel.getStage());
		slot(openCagePicker(), 1).performClick();
		waitForDialog("Für diesen Käfig brauchst du Level 3.").findViewById(R.id.cancel_button).performClick();

		player.stop();
		launch();
		assertEquals("de", GamePreferences.getInstance().getLanguageNewVersion());
		assertNull("chosen: not offered again", field(GameStage.instance, "langGroup"));
		slot(openCagePicker(), 1).performClick();
		waitForDialog("Für diesen Käfig brauchst du Level 3.");
	}

	@Test
	public void musicAndSoundKeptInPreferences() throws Exception {
		final android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", 0);
		prefs.edit().putBoolean("preference.music", false).putBoolean("preference.sound", false).commit();
		startGame();
		assertTrue(waitForTopPanel());
		assertFalse(GamePreferences.getInstance().musicOn);
		assertFalse(SoundManager.getInstance().soundEnabled);
		assertFalse(GameScreen.instance.bgMusic.isPlaying());

		TopPanel.instance.sound.performClick();
		assertTrue(SoundManager.getInstance().soundEnabled);
		assertTrue(prefs.getBoolean("preference.sound", false));
		TopPanel.instance.music.performClick();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GamePreferences.getInstance().musicOn && GameScreen.instance.bgMusic.isPlaying();
			}
		}, 10000));
		assertTrue(prefs.getBoolean("preference.music", false));

		player.stop();
		launch();
		assertTrue(waitForTopPanel());
		assertTrue(SoundManager.getInstance().soundEnabled);
		assertTrue(GamePreferences.getInstance().musicOn);
		assertTrue(GameScreen.instance.bgMusic.isPlaying());
		TopPanel.instance.music.performClick();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !GamePreferences.getInstance().musicOn && !GameScreen.instance.bgMusic.isPlaying();
			}
		}, 10000));
		assertFalse(prefs.getBoolean("preference.music", true));
		TopPanel.instance.sound.performClick();
		assertFalse(SoundManager.getInstance().soundEnabled);
		assertFalse(prefs.getBoolean("preference.sound", true));
	}

	/** The top panel BirdlandGame lays over this start's game. */
	private boolean waitForTopPanel() throws Exception {
		return player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TopPanel.instance != null && TopPanel.instance.getView().getContext() == player.activity;
			}
		}, 10000);
	}
}
