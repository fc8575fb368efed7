/*
 * Walkthrough dialog of six slides hosted in a DragableSpace. Each slide is inflated from the same
 * layout and given an image, text and navigation handlers by addSlide. Left arrows step back, and
 * tapping the image or slide button steps forward. On the final screen those taps fall through to
 * the same dismissal as the done button. Any dismissal reaches onDismiss, which posts
 * DismissSlideTask to the game thread when a GameStage exists and UserDataManager.debugEnabled is
 * set.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.view.DragableSpace;
import garteto.data.GameStage;
import garteto.reward.UserDataManager;
import garteto.ui.FontLoader;

public class SlidePickerDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener
{
    private Typeface typeface;
    DragableSpace slideSpace;
    
    public SlidePickerDialog(final Context context) {
        super(context, R.style.DialogTheme);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing the force-not-fullscreen flag lets the fullscreen flag set above take effect.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.setContentView(R.layout.slide_picker_dialog);
        this.typeface = FontLoader.getDefaultTypeface(context);
        this.slideSpace = (DragableSpace)this.findViewById(R.id.slide);
        // One params object is shared by every slide.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addSlide((ViewGroup)LayoutInflater.from(context).inflate(R.layout.slide_controller, null), layoutParams, R.drawable.slide0, R.string.slide_0, 0);
        this.addSlide((ViewGroup)LayoutInflater.from(context).inflate(R.layout.slide_controller, null), layoutParams, R.drawable.slide3, R.string.slide_1, 1);
        this.addSlide((ViewGroup)LayoutInflater.from(context).inflate(R.layout.slide_controller, null), layoutParams, R.drawable.slide2, R.string.slide_2, 2);
        this.addSlide((ViewGroup)LayoutInflater.from(context).inflate(R.layout.slide_controller, null), layoutParams, R.drawable.slide_ago, R.string.slide_3, 3);
        this.addSlide((ViewGroup)LayoutInflater.from(context).inflate(R.layout.slide_controller, null), layoutParams, R.drawable.slide_ac, R.string.slide_4, 4);
        this.addSlide((ViewGroup)LayoutInflater.from(context).inflate(R.layout.slide_controller, null), layoutParams, R.drawable.slide1, R.string.slide_5, 5);
        this.findViewById(R.id.done).setOnClickListener(this);
        this.setOnDismissListener(this);
    }
    
    /**
     * Adds a slide at child position index, so calls must come in order 0 to 5. Index 0 hides the
     * left arrow, since nothing precedes it. Index 5 gives the last slide's button the slide_bg2
     * background, so that constant must match the number of slides added.
     */
    private void addSlide(final ViewGroup slide, final ViewGroup.LayoutParams params, final int imageRes, final int textRes, final int index) {
        slide.setLayoutParams(params);
        final ImageView imageView = (ImageView)slide.findViewById(R.id.slide_image);
        imageView.setImageDrawable(this.getContext().getResources().getDrawable(imageRes));
        final TextView textView = (TextView)slide.findViewById(R.id.slide_text);
        textView.setTypeface(this.typeface);
        textView.setText(textRes);
        this.slideSpace.addView(slide, index);
        imageView.setOnClickListener(this);
        if (index == 0) {
            slide.findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }
        else {
            slide.findViewById(R.id.left).setOnClickListener(this);
        }
        if (index == 5) {
            ((Button)slide.findViewById(R.id.slide_button)).setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.slide_bg2));
        }
        slide.findViewById(R.id.slide_button).setOnClickListener(this);
    }
    
    public void onClick(final View view) {
        switch (view.getId()) {
            // Stepping back stops at screen 0.
            case R.id.left: {
                if (this.slideSpace.getCurrentScreen() > 0) {
                    this.slideSpace.setCurrentScreen(this.slideSpace.getCurrentScreen() - 1);
                    break;
                }
                break;
            }
            case R.id.slide_button:
            case R.id.slide_image: {
                // getChildCount() - 1 is the last screen. With six slides, screens 0 to 4 advance
                // by one. On screen 5 there is no break, so control falls into the done case and
                // the dialog closes.
                if (this.slideSpace.getCurrentScreen() < this.slideSpace.getChildCount() - 1) {
                    this.slideSpace.setCurrentScreen(this.slideSpace.getCurrentScreen() + 1);
                    break;
                }
            }
            case R.id.done: {
                this.dismiss();
                break;
            }
        }
    }
    
    /**
     * Runs on every dismissal, including the done button and the last-slide tap.
     */
    public void onDismiss(final DialogInterface dialog) {
        if (GameStage.instance != null && UserDataManager.debugEnabled) {
            BirdlandGame.getInstance().postToGameThread(new DismissSlideTask(this));
        }
    }
}
