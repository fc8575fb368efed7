package garteto.breed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.calnoria.android.game.petgame.R;

public class BlockingDialog extends Dialog {

	public BlockingDialog(Activity activity) {
		super(activity, R.style.Theme_Transparent);
		requestWindowFeature(1);
		setContentView(new ProgressBar(activity));
	}
}
