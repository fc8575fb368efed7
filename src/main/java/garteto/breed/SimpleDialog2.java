package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import garteto.ui.FontLoader;

public class SimpleDialog2
extends Dialog
implements View.OnClickListener {
    public SimpleDialog2(Context context) {
        super(context, 2131165190);
        this.setContentView(2130903074);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        ((Button)this.findViewById(2131558475)).setTypeface(FontLoader.getDialogTypeface(context));
        this.findViewById(2131558410).setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131558410: {
                this.dismiss();
                return;
            }
        }
    }

    public void setButtonListener(View.OnClickListener onClickListener) {
        ((Button)this.findViewById(2131558475)).setOnClickListener(onClickListener);
    }
}
