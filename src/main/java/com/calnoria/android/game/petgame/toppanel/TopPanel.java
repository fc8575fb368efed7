package com.calnoria.android.game.petgame.toppanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.activity.MainActivity;

import garteto.model.GameSettings;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

/**
 * Row built in code showing coins, feathers and level, plus music and sound buttons.
 */
public class TopPanel implements View.OnClickListener
{
	public static TopPanel	instance;
	private final MainActivity	activity;
	private final LinearLayout	view;
	public final TextView		coins;
	public final TextView		feathers;
	public final TextView		level;
	public final Button			music;
	public final Button			sound;

	public TopPanel(MainActivity activity)
	{
		this.activity = activity;
		view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.HORIZONTAL);
		coins = addText();
		feathers = addText();
		level = addText();
		music = addButton(activity.getString(R.string.music));
		sound = addButton(activity.getString(R.string.sound));
		// Set after the views exist so MainActivity.refreshView never reaches a half-built panel.
		// Each new panel replaces the previous one.
		instance = this;
		refresh();
	}

	private TextView addText()
	{
		TextView text = new TextView(activity);
		text.setPadding(8, 4, 8, 4);
		view.addView(text);
		return text;
	}

	private Button addButton(String label)
	{
		Button button = new Button(activity);
		button.setText(label);
		button.setOnClickListener(this);
		view.addView(button);
		return button;
	}

	@Override
	public void onClick(View clicked)
	{
		// Sound toggles directly on the UI thread. Any other click, which can only be music, is
		// posted to the game thread because it touches GameScreen music.
		if (clicked == sound)
			GamePreferences.getInstance().toggleSound();
		else
			BirdlandGame.getInstance().postToGameThread(new Runnable()
			{
				public void run()
				{
					GamePreferences.getInstance().toggleMusic(GameScreen.instance.bgMusic);
				}
			});
	}

	public ViewGroup getView()
	{
		return view;
	}

	public void setVisibility(int visibility)
	{
		view.setVisibility(visibility);
	}

	public void setShown(boolean shown)
	{
		// GONE also releases the layout space.
		view.setVisibility(shown ? ViewGroup.VISIBLE : ViewGroup.GONE);
	}

	public void setPanelEnabled(boolean enabled)
	{
		view.setEnabled(enabled);
	}

	/**
	 * The language is saved through setLanguage. An empty string restores the saved one.
	 */
	public void selectItem(String language, boolean refresh)
	{
		activity.setLanguage(language);
		if (refresh)
			refresh();
	}

	public void refresh()
	{
		// Reads the current userData each time. It sets TextView text, so call it on the UI
		// thread.
		GameSettings data = UserDataManager.getInstance().userData;
		coins.setText(String.valueOf(data.coins));
		feathers.setText(String.valueOf(data.feathers));
		level.setText(String.valueOf(data.level));
	}

	public void reset()
	{
		refresh();
	}
}
