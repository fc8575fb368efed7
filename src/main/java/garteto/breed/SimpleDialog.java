/*
 * Full-screen dialog with a close button that it handles itself and an action button whose click
 * handler the caller supplies.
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

public class SimpleDialog extends Dialog
    implements View.OnClickListener
{

    public SimpleDialog(Context context)
    {
        super(context, R.style.DialogTheme);
        setContentView((int)0x7f030008);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        ((Button)findViewById(R.id.simple_action)).setTypeface(FontLoader.getBodyFont(context));
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    /**
     * The constructor sets no handler on the action button, so clicks on it reach whatever this
     * call installs; a later call replaces the earlier listener.
     */
    public void setActionListener(View.OnClickListener listener)
    {
        ((Button)findViewById(R.id.simple_action)).setOnClickListener(listener);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        default:
            break;

        // Only the close button routes here; clicks on the action button go to the listener given
        // to setActionListener instead.
        case R.id.btn_close:
            dismiss();
            break;
        }
    }
}
