/*
 * Click handler that fills the naming dialog's inputName field with a new name from generateName,
 * replacing whatever the user typed.
 */
package garteto.breed;

import android.view.View;
import android.widget.EditText;

import com.calnoria.android.game.petgame.R;

class GenerateNameClickListener implements View.OnClickListener {

	final InputDialog inputDialog;
	
	GenerateNameClickListener(InputDialog inputDialog) {
		this.inputDialog = inputDialog;
	}
	
	@Override
	public void onClick(View v) {
		String name = inputDialog.generateName();
		((EditText)inputDialog.findViewById(R.id.inputName)).setText(name);
	}
}
