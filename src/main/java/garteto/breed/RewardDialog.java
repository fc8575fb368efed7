package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garteto.ui.FontLoader;

public class RewardDialog extends Dialog
    implements View.OnClickListener
{

    public RewardDialog(Context context, int rewardId)
    {
        super(context, 2131165190);
        setContentView((int)2130903047);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        ((TextView)findViewById(2131558467)).setTypeface(FontLoader.getBodyFont(context));
        ((Button)findViewById(2131558474)).setTypeface(FontLoader.getBodyFont(context));
        findViewById(2131558474).setOnClickListener(this);
        switch (rewardId)
        {
        default:
            break;

        case 5:
            findViewById(2131558473).setVisibility(0);
            break;

        case 1:
            findViewById(2131558469).setVisibility(0);
            break;

        case 2:
            findViewById(2131558470).setVisibility(0);
            break;

        case 3:
            findViewById(2131558471).setVisibility(0);
            break;

        case 4:
            findViewById(2131558472).setVisibility(0);
            break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        default:
            break;

        case 2131558474:
            dismiss();
            break;
        }
    }
}
