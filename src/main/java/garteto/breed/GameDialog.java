/*
 * Builder-style dialog shared by the breed screens. The constructor sets up a full-screen,
 * titleless window, inflates game_dialog and hides the optional parts; each setter then reveals
 * and fills one part and returns the dialog, so calls can be chained before show. Fonts are loaded
 * once in the constructor and applied to the buttons and text views. The back key closes the
 * dialog only while the network is connected.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.BirdlandApi;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

public class GameDialog
extends Dialog {
    /**
     * Typefaces fetched once from FontLoader in the constructor; buttonFont also styles the
     * subheading.
     */
    private Typeface buttonFont;
    private Typeface textFont;

    public GameDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        // Keeps the soft keyboard hidden whenever the dialog window gains focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.game_dialog);
        // Optional parts start hidden so that only the ones a caller sets will appear.
        this.findViewById(R.id.gd_message).setVisibility(View.GONE);
        this.findViewById(R.id.gd_heading).setVisibility(View.GONE);
        this.findViewById(R.id.gd_image_frame).setVisibility(View.GONE);
        this.findViewById(R.id.gd_sub_frame).setVisibility(View.GONE);
        this.findViewById(R.id.cancel_button).setVisibility(View.GONE);
        this.findViewById(R.id.ok_button).setVisibility(View.GONE);
        this.findViewById(R.id.gd_heading).setVisibility(View.GONE);
        this.findViewById(R.id.gd_hidden).setVisibility(View.GONE);
        this.findViewById(R.id.gd_help).setVisibility(View.GONE);
        this.buttonFont = FontLoader.getButtonTypeface(context);
        this.textFont = FontLoader.getDialogTypeface(context);
        ((Button)this.findViewById(R.id.ok_button)).setTypeface(this.buttonFont);
        ((Button)this.findViewById(R.id.cancel_button)).setTypeface(this.buttonFont);
        ((TextView)this.findViewById(R.id.gd_heading)).setTypeface(this.textFont);
        ((TextView)this.findViewById(R.id.gd_message)).setTypeface(this.textFont);
        ((TextView)this.findViewById(R.id.gd_subheading)).setTypeface(this.buttonFont);
        ((TextView)this.findViewById(R.id.gd_caption)).setTypeface(this.textFont);
    }

    /**
     * Shows and fills the caption text, returning this for chaining.
     */
    public GameDialog setCaption(CharSequence charSequence) {
        this.findViewById(R.id.gd_caption).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.gd_caption)).setText(charSequence);
        return this;
    }

    /**
     * Looks up the string resource through the dialog's context and shows it as the heading.
     */
    public GameDialog setHeadingRes(int resId) {
        this.findViewById(R.id.gd_heading).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.gd_heading)).setText(this.getContext().getResources().getString(resId));
        return this;
    }

    /**
     * Shows the help view and attaches the listener; hideHelpButton hides it again but leaves the
     * listener set.
     */
    public GameDialog setHelpButton(View.OnClickListener onClickListener) {
        this.findViewById(R.id.gd_help).setVisibility(View.VISIBLE);
        this.findViewById(R.id.gd_help).setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Drawable form: shows the image frame and puts the drawable in the image view's background,
     * leaving any bitmap already set in place.
     */
    public GameDialog setImage(Drawable drawable) {
        this.findViewById(R.id.gd_image_frame).setVisibility(View.VISIBLE);
        ((ImageView)this.findViewById(R.id.gd_image)).setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * Bitmap form: clears the background drawable first so a drawable set earlier does not show
     * behind the bitmap.
     */
    public GameDialog setImage(Bitmap bitmap) {
        ((ImageView)this.findViewById(R.id.gd_image)).setBackgroundDrawable(null);
        this.findViewById(R.id.gd_image_frame).setVisibility(View.VISIBLE);
        ((ImageView)this.findViewById(R.id.gd_image)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * Clears any earlier bitmap, then resolves the resource and delegates to the drawable form, so
     * only the background holds the image.
     */
    public GameDialog setImageRes(int resId) {
        ((ImageView)this.findViewById(R.id.gd_image)).setImageBitmap(null);
        this.findViewById(R.id.gd_image_frame).setVisibility(View.VISIBLE);
        return this.setImage(this.getContext().getResources().getDrawable(resId));
    }

    /**
     * setMessage and setMessageRes fill the same message view; the resource form resolves the
     * string first.
     */
    public GameDialog setMessage(CharSequence charSequence) {
        this.findViewById(R.id.gd_message).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.gd_message)).setText(charSequence);
        return this;
    }

    public GameDialog setMessageRes(int resId) {
        this.findViewById(R.id.gd_message).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.gd_message)).setText(this.getContext().getResources().getString(resId));
        return this;
    }

    /**
     * Resource overload: resolves the string and delegates to the text form.
     */
    public GameDialog setNegativeButton(int resId, View.OnClickListener onClickListener) {
        return this.setNegativeButton(this.getContext().getResources().getString(resId), onClickListener);
    }

    public GameDialog setNegativeButton(CharSequence charSequence, View.OnClickListener onClickListener) {
        this.findViewById(R.id.ok_button).setVisibility(View.VISIBLE);
        ((Button)this.findViewById(R.id.ok_button)).setText(charSequence);
        ((Button)this.findViewById(R.id.ok_button)).setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Same resource-to-text delegation as the negative button overload.
     */
    public GameDialog setPositiveButton(int resId, View.OnClickListener onClickListener) {
        return this.setPositiveButton(this.getContext().getResources().getString(resId), onClickListener);
    }

    public GameDialog setPositiveButton(CharSequence charSequence, View.OnClickListener onClickListener) {
        this.findViewById(R.id.cancel_button).setVisibility(View.VISIBLE);
        ((Button)this.findViewById(R.id.cancel_button)).setText(charSequence);
        ((Button)this.findViewById(R.id.cancel_button)).setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Subheading setters reveal the whole sub frame, not only the text view.
     */
    public GameDialog setSubheading(CharSequence charSequence) {
        this.findViewById(R.id.gd_sub_frame).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.gd_subheading)).setText(charSequence);
        return this;
    }

    public GameDialog setSubheadingRes(int resId) {
        this.findViewById(R.id.gd_sub_frame).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.gd_subheading)).setText(this.getContext().getResources().getString(resId));
        return this;
    }

    public void hideHelpButton() {
        this.findViewById(R.id.gd_help).setVisibility(View.GONE);
    }

    /**
     * Consumes every key by returning true, so only the back key has any effect.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Offline back presses show a no-internet toast and leave the dialog open; online
                // ones call notifyWaiters with null, then dismiss.
                if (!BirdlandGame.getInstance().isNetworkConnected()) {
                    AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), R.string.no_internet_access_toast, Toast.LENGTH_SHORT);
                    break;
                }
                BirdlandApi.notifyWaiters(null);
                this.dismiss();
            }
        }
        return true;
    }
}
