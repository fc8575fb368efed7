/*
 * Full-screen translucent Android dialog that previews a bitmap and offers save or cancel. Saving
 * posts a ShareImageTask to the game thread, which reads the image and the shared saving flag;
 * cancelling schedules a RecycleBitmapTask instead.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

public class ImageShareDialog extends Dialog implements View.OnClickListener
{
	Bitmap image = null;
	Runnable saveTask = new ShareImageTask(this);
	/**
	 * Set by ShareImageTask while it works, so a second save tap does not queue another run.
	 */
	boolean saving = false;
	
	public ImageShareDialog(Context context, int theme) 
	{
		super(context, R.style.Theme_BackgroundTrans);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.image_share_dialog);
		findViewById(R.id.image_share_save_image).setOnClickListener(this);
		findViewById(R.id.image_share_cancel).setOnClickListener(this);
	}
	
	public void setPreviewImage(Bitmap image)
	{
		this.image = image;
		((ImageView)findViewById(R.id.image_share_image_preview)).setImageBitmap(image);
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.image_share_save_image:
				// The dialog closes whether or not a save was queued.
				if(!saving)
					BirdlandGame.getInstance().postToGameThread(saveTask);
				dismiss();
				break;
			case R.id.image_share_cancel:
				dismiss();
				// The Handler binds to the calling thread's looper, so the task runs there half a
				// second after the dialog closes.
				new Handler().postDelayed(new RecycleBitmapTask(this), 500);
				break;
		}
	}
}
