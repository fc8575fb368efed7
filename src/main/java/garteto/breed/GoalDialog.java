package garteto.breed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.R;
import garteto.model.Goal;

public class GoalDialog extends Dialog {
	private Goal goal;

	public GoalDialog(Activity activity) {
		super(activity, R.style.CustomDialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goal_dialog);
	}

	/**
	 * Call after construction, since the views come from the layout set there; goal must not be
	 * null.
	 */
	public void setGoal(Goal goal) {
		this.goal = goal;
		((TextView) findViewById(R.id.goal_text)).setText(goal.title);
		((ImageView) findViewById(R.id.goal_icon)).setImageBitmap(goal.getBitmap());
	}

	public Goal getGoal() {
		return goal;
	}
}
