package com.calnoria.android.game.petgame.toppanel;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnoria.android.game.petgame.activity.MainActivity;

import garteto.model.GameSettings;
import garteto.reward.UserDataManager;

public class TopPanel
{
	public static TopPanel	instance;
	private final MainActivity	activity;
	private final LinearLayout	view;
	public final TextView		coins;
	public final TextView		feathers;
	public final TextView		level;

	public TopPanel(MainActivity activity)
	{
		this.activity = activity;
		view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.HORIZONTAL);
		coins = addText();
		feathers = addText();
		level = addText();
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
		view.setVisibility(shown ? ViewGroup.VISIBLE : ViewGroup.GONE);
	}

	public void setPanelEnabled(boolean enabled)
	{
		view.setEnabled(enabled);
	}

	public void selectItem(String language, boolean refresh)
	{
		activity.setLanguage(language);
		if (refresh)
			refresh();
	}

	public void refresh()
	{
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
