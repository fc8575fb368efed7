package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import garteto.ui.FontLoader;

public class SimpleDialog extends Dialog
    implements View.OnClickListener
{

    public SimpleDialog(Context context)
    {
        super(context, 2131165190);
        setContentView((int)0x7f030008);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        ((Button)findViewById(2131558475)).setTypeface(FontLoader.getBodyFont(context));
        findViewById(2131558410).setOnClickListener(this);
    }

    public void setActionListener(View.OnClickListener listener)
    {
        ((Button)findViewById(2131558475)).setOnClickListener(listener);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        default:
            break;

        case 2131558410:
            dismiss();
            break;
        }
    }
}
