/*
 * Full-screen dialog asking the user to sign in with Google. Cancel only dismisses it, while the
 * sign-in button asks the activity to resolve its connection error before dismissing.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.google.android.gms.common.SignInButton;

import garteto.ui.FontLoader;

public class LoginDialog extends Dialog implements View.OnClickListener {
	private Context context;
	public boolean dismissed = false;
	private Typeface bodyFont;
	private Typeface titleFont;
	public LoginDialog(Context context,int themeResId, boolean cancelable){
		// The reward dialog theme is always used, whatever themeResId is passed.
		super(context,R.style.Theme_RewardDialogBlackTheme);
		this.context = context;
		// Android requires window features to be requested before setContentView, which is why
		// this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.acceptance_dialog);
		// The names are crossed: bodyFont holds the title font and goes to the acceptance text,
		// while titleFont holds the body font and goes to the title.
		bodyFont = FontLoader.getTitleFont(context);
		titleFont = FontLoader.getBodyFont(context);
		((TextView)findViewById(R.id.acceptance_text)).setTypeface(bodyFont);
		((TextView)findViewById(R.id.acceptance_title)).setTypeface(titleFont);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		((SignInButton) findViewById(R.id.sign_in_button)).setStyle(SignInButton.SIZE_WIDE, SignInButton.COLOR_DARK);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.cancel)
			dismiss();
		else if(v.getId() == R.id.sign_in_button){
			// The dialog closes right after the sign-in request, so it does not wait for the
			// result.
			BirdlandGame.getInstance().activity.resolveConnectionError();
			dismiss();
		}	
	}
}
