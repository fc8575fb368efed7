/*
 * Full-screen dialog with one action button whose behavior the caller supplies through
 * setButtonListener, plus a close button that dismisses it.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import garteto.ui.FontLoader;

public class SimpleDialog2
extends Dialog
implements View.OnClickListener {
    public SimpleDialog2(Context context) {
        super(context, R.style.DialogTheme);
        this.setContentView(R.layout.simple_dialog2);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        ((Button)this.findViewById(R.id.simple_action)).setTypeface(FontLoader.getDialogTypeface(context));
        // Only the close button is wired here; the action button does nothing until
        // setButtonListener is called.
        this.findViewById(R.id.btn_close).setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close: {
                this.dismiss();
                return;
            }
        }
    }

    /**
     * Replaces any earlier listener on the action button; setting it does not make the button
     * dismiss the dialog.
     */
    public void setButtonListener(View.OnClickListener onClickListener) {
        ((Button)this.findViewById(R.id.simple_action)).setOnClickListener(onClickListener);
    }
}
