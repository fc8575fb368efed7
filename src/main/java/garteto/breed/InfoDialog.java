/*
 * Shows the breeding info panel full screen over a dimmed background, with fonts applied to its
 * title and text; the close button, wired to the dialog as its own click listener, dismisses it.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import garteto.ui.FontLoader;

public class InfoDialog extends Dialog implements android.view.View.OnClickListener {

	private Button closeButton;
	private Context context;
	
	public InfoDialog(Context context) {
		super(context, R.style.WhiteDialog);
		setContentView(R.layout.info_panel);
		this.context = context;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		closeButton = (Button) findViewById(R.id.breedingInfoCloseButton);
		closeButton.setOnClickListener(this);
		((TextView)findViewById(R.id.breedingInfoTitle)).setTypeface(FontLoader.getRegularFont(context));
		((TextView)findViewById(R.id.breedingInfoText)).setTypeface(FontLoader.getRegularFont(context));
	}//constructor

	@Override
	public void onClick(View v) {
		// Any other clicked view falls through the switch without effect.
		switch (v.getId()) {
			case R.id.breedingInfoCloseButton:
				dismiss();
				break;
		}//switch
	}//onClick
}//InfoDialog
