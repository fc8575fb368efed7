/*
 * UI-thread task posted by NameCheckCallback when the server returns the current name; it only
 * shows a short renaming_same_name toast.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.ui.AppUtils;

class ShowSameNameToast implements Runnable {
	final NameCheckCallback outer;
	
	ShowSameNameToast(NameCheckCallback nameCheckCallback) {
		this.outer = nameCheckCallback;
	}

	@Override
	public void run() {
		AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), outer.outer.parent.context.getString(R.string.renaming_same_name), Toast.LENGTH_SHORT);
	}
}
