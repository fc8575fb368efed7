/*
 * Runs on the UI thread: it fills the dialog's edit field with the selected cage's name, selects
 * all of it so typing replaces it, and shows the dialog. nameDialog must already be set.
 */
package garteto.animation;

import android.widget.EditText;

import garteto.reward.UserDataManager;

class ShowNameDialogTask implements Runnable
{
	final NameImage owner;

	ShowNameDialogTask(NameImage owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		((EditText) owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.editText_parrot_name_edit)).setText(UserDataManager.getInstance().getSelectedCage().name);
		((EditText) owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.editText_parrot_name_edit)).selectAll();
		owner.nameDialog.show();
	}
}
