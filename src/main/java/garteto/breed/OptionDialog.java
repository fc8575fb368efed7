package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garteto.ui.FontLoader;

public class OptionDialog
extends Dialog
implements View.OnClickListener {
    public OptionDialog(Context context, int n) {
        super(context, 2131165190);
        this.setContentView(2130903073);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        ((TextView)this.findViewById(2131558467)).setTypeface(FontLoader.getDialogTypeface(context));
        ((Button)this.findViewById(2131558474)).setTypeface(FontLoader.getDialogTypeface(context));
        this.findViewById(2131558474).setOnClickListener(this);
        switch (n) {
            case 1: {
                this.findViewById(2131558469).setVisibility(0);
                return;
            }
            case 2: {
                this.findViewById(2131558470).setVisibility(0);
                return;
            }
            case 3: {
                this.findViewById(2131558471).setVisibility(0);
                return;
            }
            case 4: {
                this.findViewById(2131558472).setVisibility(0);
                return;
            }
            case 5: {
                this.findViewById(2131558473).setVisibility(0);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131558474: {
                this.dismiss();
                return;
            }
        }
    }
}
