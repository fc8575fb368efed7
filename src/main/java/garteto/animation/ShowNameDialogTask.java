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
		((EditText) owner.nameDialog.findViewById(com.calnoria.uppetbirds.R.id.uppetbirds_input_name_dialog_name_edittext)).setText(UserDataManager.getInstance().getSelectedParrot().name);
		((EditText) owner.nameDialog.findViewById(com.calnoria.uppetbirds.R.id.uppetbirds_input_name_dialog_name_edittext)).selectAll();
		owner.nameDialog.show();
	}
}
