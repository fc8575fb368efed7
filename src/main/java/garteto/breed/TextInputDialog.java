/*
 * Dialog for renaming the user's profile. The constructor inflates the layout, applies the fonts,
 * keeps the soft keyboard hidden on open, and sends the editor's done action to a
 * SearchEditorListener. The decorated subtitle closes the dialog. Save shows the loading overlay
 * and passes the field's text to the rename API, along with a ProfileNameCallback that holds this
 * dialog.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.birdland.BirdlandApi;
import garteto.ui.FontLoader;

public class TextInputDialog extends Dialog implements View.OnClickListener {
	Context context;
	/**
	 * Set through setListener and null until then.
	 */
	NameListener listener = null;
	EditText inputField;
	String text = null;
	private Typeface typeface;

	public TextInputDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.text_input_msg_dialog);
		this.context = context;

		typeface = FontLoader.getLabelTypeface(context);

		// Stops the keyboard from appearing automatically when the dialog opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView titleView = (TextView) findViewById(R.id.subtitle);
		titleView.setText(R.string.edit_profile);
		titleView.setTypeface(typeface);

		inputField = ((EditText) findViewById(R.id.input_field));
		inputField.setText("");

		inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputField.setOnEditorActionListener(new SearchEditorListener(this));

		findViewById(R.id.subtitle_decor).setOnClickListener(this);
		findViewById(R.id.save_button).setOnClickListener(this);
		((Button) findViewById(R.id.save_button)).setTypeface(FontLoader.getButtonTypeface(this.context));
	}

	public void setListener(final NameListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.subtitle_decor) {
			this.dismiss();
		}
		if (v.getId() == R.id.save_button) {
			BirdlandGame.getInstance().activity.showLoading("");
			// The text is sent exactly as typed, with no trimming and no check for an empty value.
			BirdlandApi.renameUserName(inputField.getText().toString(), new ProfileNameCallback(this));
		}
	}
}
