package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.BirdlandApi;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

public class GameDialog
extends Dialog {
    private Typeface buttonFont;
    private Typeface textFont;

    public GameDialog(Context context) {
        super(context, 2131165190);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.getWindow().setSoftInputMode(3);
        this.setContentView(2130903067);
        this.findViewById(2131558572).setVisibility(8);
        this.findViewById(2131558578).setVisibility(8);
        this.findViewById(2131558574).setVisibility(8);
        this.findViewById(2131558576).setVisibility(8);
        this.findViewById(2131558425).setVisibility(8);
        this.findViewById(2131558424).setVisibility(8);
        this.findViewById(2131558578).setVisibility(8);
        this.findViewById(2131558580).setVisibility(8);
        this.findViewById(2131558579).setVisibility(8);
        this.buttonFont = FontLoader.getButtonTypeface(context);
        this.textFont = FontLoader.getDialogTypeface(context);
        ((Button)this.findViewById(2131558424)).setTypeface(this.buttonFont);
        ((Button)this.findViewById(2131558425)).setTypeface(this.buttonFont);
        ((TextView)this.findViewById(2131558578)).setTypeface(this.textFont);
        ((TextView)this.findViewById(2131558572)).setTypeface(this.textFont);
        ((TextView)this.findViewById(2131558577)).setTypeface(this.buttonFont);
        ((TextView)this.findViewById(2131558575)).setTypeface(this.textFont);
    }

    public GameDialog setCaption(CharSequence charSequence) {
        this.findViewById(2131558575).setVisibility(0);
        ((TextView)this.findViewById(2131558575)).setText(charSequence);
        return this;
    }

    public GameDialog setHeadingRes(int n) {
        this.findViewById(2131558578).setVisibility(0);
        ((TextView)this.findViewById(2131558578)).setText((CharSequence)this.getContext().getResources().getString(n));
        return this;
    }

    public GameDialog setHelpButton(View.OnClickListener onClickListener) {
        this.findViewById(2131558579).setVisibility(0);
        this.findViewById(2131558579).setOnClickListener(onClickListener);
        return this;
    }

    public GameDialog setImage(Drawable drawable) {
        this.findViewById(2131558574).setVisibility(0);
        ((ImageView)this.findViewById(2131558407)).setBackgroundDrawable(drawable);
        return this;
    }

    public GameDialog setImage(Bitmap bitmap) {
        ((ImageView)this.findViewById(2131558407)).setBackgroundDrawable(null);
        this.findViewById(2131558574).setVisibility(0);
        ((ImageView)this.findViewById(2131558407)).setImageBitmap(bitmap);
        return this;
    }

    public GameDialog setImageRes(int n) {
        ((ImageView)this.findViewById(2131558407)).setImageBitmap(null);
        this.findViewById(2131558574).setVisibility(0);
        return this.setImage(this.getContext().getResources().getDrawable(n));
    }

    public GameDialog setMessage(CharSequence charSequence) {
        this.findViewById(2131558572).setVisibility(0);
        ((TextView)this.findViewById(2131558572)).setText(charSequence);
        return this;
    }

    public GameDialog setMessageRes(int n) {
        this.findViewById(2131558572).setVisibility(0);
        ((TextView)this.findViewById(2131558572)).setText((CharSequence)this.getContext().getResources().getString(n));
        return this;
    }

    public GameDialog setNegativeButton(int n, View.OnClickListener onClickListener) {
        return this.setNegativeButton(this.getContext().getResources().getString(n), onClickListener);
    }

    public GameDialog setNegativeButton(CharSequence charSequence, View.OnClickListener onClickListener) {
        this.findViewById(2131558424).setVisibility(0);
        ((Button)this.findViewById(2131558424)).setText(charSequence);
        ((Button)this.findViewById(2131558424)).setOnClickListener(onClickListener);
        return this;
    }

    public GameDialog setPositiveButton(int n, View.OnClickListener onClickListener) {
        return this.setPositiveButton(this.getContext().getResources().getString(n), onClickListener);
    }

    public GameDialog setPositiveButton(CharSequence charSequence, View.OnClickListener onClickListener) {
        this.findViewById(2131558425).setVisibility(0);
        ((Button)this.findViewById(2131558425)).setText(charSequence);
        ((Button)this.findViewById(2131558425)).setOnClickListener(onClickListener);
        return this;
    }

    public GameDialog setSubheading(CharSequence charSequence) {
        this.findViewById(2131558576).setVisibility(0);
        ((TextView)this.findViewById(2131558577)).setText(charSequence);
        return this;
    }

    public GameDialog setSubheadingRes(int n) {
        this.findViewById(2131558576).setVisibility(0);
        ((TextView)this.findViewById(2131558577)).setText((CharSequence)this.getContext().getResources().getString(n));
        return this;
    }

    public void hideHelpButton() {
        this.findViewById(2131558579).setVisibility(8);
    }

    @Override
    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        switch (n) {
            case 4: {
                if (!BirdlandGame.getInstance().isNetworkConnected()) {
                    AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), 2131100247, 0);
                    break;
                }
                BirdlandApi.notifyWaiters(null);
                this.dismiss();
            }
        }
        return true;
    }
}
