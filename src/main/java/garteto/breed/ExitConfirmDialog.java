/*
 * Full-screen confirmation dialog shown before leaving the game. The constructor sets the window
 * flags, inflates the layout and applies the title typeface. onStart attaches this dialog as the
 * listener of the exit and cancel buttons. onClick then either dismisses the dialog or finishes
 * the game's current activity.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.reward.UserDataManager;
import garteto.ui.FontLoader;

public class ExitConfirmDialog extends Dialog implements View.OnClickListener {
	public String text = null;
	private TextView titleView;
	private Typeface typeface;

	public ExitConfirmDialog(Context context, int theme) {
		super(context, theme);

		// Sets full screen and clears the force-not-fullscreen flag so the dialog window covers
		// the status bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.exit_confirm_dialog);

		titleView = (TextView) findViewById(R.id.dialog_title);

		typeface = FontLoader.getTitleTypeface(context);
		titleView.setTypeface(typeface);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// The condition checks that the UserDataManager instance and its userData are non-null
		// before it reads dailyBonus; either branch attaches the same two button listeners.
		if (UserDataManager.getInstance() != null && UserDataManager.getInstance().userData != null && UserDataManager.getInstance().userData.dailyBonus.active && !this.getContext().getResources().getString(R.string.buildnumber).equals("5")) {
			Html.fromHtml(String.format(this.getContext().getResources().getString(R.string.exitdialog_text),
				String.valueOf(UserDataManager.getInstance().userData.dailyBonus.amount)));
			this.findViewById(R.id.exit_button).setOnClickListener(this);
			this.findViewById(R.id.cancel_button).setOnClickListener(this);
		} else {
			this.findViewById(R.id.exit_button).setOnClickListener(this);
			this.findViewById(R.id.cancel_button).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String url = null;
		if (UserDataManager.getInstance() != null) {
			url = UserDataManager.getInstance().profileUrl;
		}
		// Cancel only closes the dialog; exit finishes the activity held by the game singleton
		// rather than this dialog's context.
		switch (v.getId()) {
		case R.id.cancel_button:
			this.dismiss();
			break;
		case R.id.exit_button:
			BirdlandGame.getInstance().currentActivity.finish();
			break;
		}

	}
}
