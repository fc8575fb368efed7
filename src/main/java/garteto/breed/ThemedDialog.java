/*
 * Full-screen themed dialog with a title, six text lines and a confirm button. The constructor
 * inflates the layout, loads the fonts and wires the close button to this dialog's onClick, which
 * only dismisses. Callers attach their own confirm action through setConfirmListener.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import garteto.ui.FontLoader;

public class ThemedDialog extends Dialog
    implements android.view.View.OnClickListener
{
    private Typeface boldFont;
    private Typeface titleFont;

    public ThemedDialog(Context context)
    {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.themed_dialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        findViewById(R.id.btn_close).setOnClickListener(this);
        titleFont = FontLoader.getMainFont(context);
        // boldFont is the button font. It is applied to the confirm button last, which replaces
        // the main font set on that button a few calls earlier.
        boldFont = FontLoader.getButtonFont(context);
        ((Button)findViewById(R.id.themed_confirm)).setTypeface(titleFont);
        ((TextView)findViewById(R.id.themed_title)).setTypeface(titleFont);
        ((TextView)findViewById(R.id.themed_text1)).setTypeface(titleFont);
        ((TextView)findViewById(R.id.themed_text2)).setTypeface(titleFont);
        ((TextView)findViewById(R.id.themed_text3)).setTypeface(titleFont);
        ((TextView)findViewById(R.id.themed_text4)).setTypeface(titleFont);
        ((TextView)findViewById(R.id.themed_text5)).setTypeface(titleFont);
        ((TextView)findViewById(R.id.themed_text6)).setTypeface(titleFont);
        ((Button)findViewById(R.id.themed_confirm)).setTypeface(boldFont);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_close)
        {
            dismiss();
        }
    }

    /**
     * Only the confirm button's action can be replaced; the close button stays bound to this
     * dialog and only dismisses it.
     */
    public void setConfirmListener(android.view.View.OnClickListener onclicklistener)
    {
        ((Button)findViewById(R.id.themed_confirm)).setOnClickListener(onclicklistener);
    }
}
