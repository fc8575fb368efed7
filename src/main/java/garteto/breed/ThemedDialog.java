package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
        super(context, 2131165190);
        setContentView(2130903091);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        findViewById(2131558410).setOnClickListener(this);
        titleFont = FontLoader.getMainFont(context);
        boldFont = FontLoader.getButtonFont(context);
        ((Button)findViewById(2131558738)).setTypeface(titleFont);
        ((TextView)findViewById(2131558731)).setTypeface(titleFont);
        ((TextView)findViewById(2131558732)).setTypeface(titleFont);
        ((TextView)findViewById(2131558734)).setTypeface(titleFont);
        ((TextView)findViewById(2131558736)).setTypeface(titleFont);
        ((TextView)findViewById(2131558733)).setTypeface(titleFont);
        ((TextView)findViewById(2131558735)).setTypeface(titleFont);
        ((TextView)findViewById(2131558737)).setTypeface(titleFont);
        ((Button)findViewById(2131558738)).setTypeface(boldFont);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == 2131558410)
        {
            dismiss();
        }
    }

    public void setConfirmListener(android.view.View.OnClickListener onclicklistener)
    {
        ((Button)findViewById(2131558738)).setOnClickListener(onclicklistener);
    }
}
