/*
 * Runnable that builds the parrot name dialog and stores it in the owner's nameDialog field. The
 * three listeners it attaches all read the dialog back through that field, so run must complete
 * before any of them fires. The dialog is built but not shown here. The message text and the
 * confirm button get fonts from FontLoader.
 */
package garteto.animation;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.FontLoader;

//Sets up the name dialog. Adds keyboard listeners.
class InputDialogSetup implements Runnable{
	/**
	 * The NameImage that receives the dialog and supplies the dismiss listener used by the send
	 * paths.
	 */
	final NameImage owner;
	InputDialogSetup(NameImage nameImage) {
		this.owner = nameImage;
	}

	@Override
	public void run() {
        owner.nameDialog = new Dialog(BirdlandGame.getInstance().activity, com.calnoria.android.game.petgame.R.style.Dialog_Sub);

        owner.nameDialog.setContentView(com.calnoria.android.game.petgame.R.layout.my_dialog_keyboard);
        ((TextView) owner.nameDialog.findViewById(R.id.tv_message))
                .setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(com.calnoria.android.game.petgame.R.string.enter_parrot_name)));
        ((TextView) owner.nameDialog.findViewById(R.id.tv_message))
                .setTypeface(FontLoader.loadTextFont(BirdlandGame.getInstance().activity));
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard hidden when the dialog window
        // gains focus.
        owner.nameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
//send the name to the server when editing is done
        ((EditText) owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.editText_parrot_name_edit)).setOnEditorActionListener(new EditorActionHandler(this));
        //initialize the other on-click listeners

        ((Button) owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.button_confirm_send_name)).setTypeface(FontLoader.loadButtonFont(BirdlandGame.getInstance().activity));
        // Confirm and the keyboard's Done action both send the name, through SendClickListener and
        // EditorActionHandler.
        owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.button_confirm_send_name).setOnClickListener(new SendClickListener(this));

        // Cancel only dismisses the dialog.
        owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.button_cancel_send_name).setOnClickListener(new DismissClickListener(this));
    }
}
