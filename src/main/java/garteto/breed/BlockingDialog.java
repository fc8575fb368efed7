package garteto.breed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

import com.calnoria.android.game.petgame.R;

/**
 * Shows only a spinner on a transparent theme, with no title bar.
 */
public class BlockingDialog extends Dialog {

	public BlockingDialog(Activity activity) {
		super(activity, R.style.Theme_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(activity));
	}
}
