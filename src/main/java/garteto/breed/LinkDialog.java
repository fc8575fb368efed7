/*
 * Full-screen dialog that shows the update title from the user data's config. Its open button
 * hands config.updateDialogUrl to whichever app handles an ACTION_VIEW intent.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.reward.UserDataManager;
import garteto.ui.FontLoader;

public class LinkDialog extends Dialog implements android.view.View.OnClickListener
{
	private Typeface typeface;
	
	public LinkDialog(Context context) 
	{
		super(context, R.style.DialogTheme);
		setContentView(R.layout.link_dialog);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		typeface = FontLoader.getTitleTypeface(context);

		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_open).setOnClickListener(this);
		((Button)findViewById(R.id.btn_open)).setTypeface(typeface);
		
		TextView badge = (TextView)findViewById(R.id.tv_title);
		badge.setTypeface(typeface);
		// The title text comes from config.updateDialogText and is read once, at construction.
		badge.setText(UserDataManager.getInstance().userData.config.updateDialogText);
		
		((TextView)findViewById(R.id.tv_message)).setTypeface(FontLoader.getPromptTypeface(context));
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			// Opening the link leaves the dialog up; only btn_close dismisses it here.
			case R.id.btn_open : 
				Intent openStartSite = new Intent(Intent.ACTION_VIEW);
				openStartSite.setData(Uri.parse(UserDataManager.getInstance().userData.config.updateDialogUrl));
				// A failing startActivity, such as when no app can handle the URL, is caught and
				// printed, so the tap doesn't crash the game.
				try{ 
					BirdlandGame.getInstance().activity.startActivity(openStartSite); 
				} 
				catch (Exception e) { e.printStackTrace(); }
				break;
			case R.id.btn_close: 
				dismiss();
				break;
		}
	}
	
}
