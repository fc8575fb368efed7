/*
 * Full-screen dialog that reveals one of five reward views chosen by its int argument and closes
 * from its own close button, the only click it handles.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import garteto.ui.FontLoader;

public class OptionDialog
extends Dialog
implements View.OnClickListener {
    public OptionDialog(Context context, int n) {
        super(context, R.style.DialogTheme);
        this.setContentView(R.layout.option_dialog);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        ((TextView)this.findViewById(R.id.reward_text)).setTypeface(FontLoader.getDialogTypeface(context));
        ((Button)this.findViewById(R.id.reward_close)).setTypeface(FontLoader.getDialogTypeface(context));
        // The dialog listens to its own close button; onClick dismisses on that id and ignores any
        // other.
        this.findViewById(R.id.reward_close).setOnClickListener(this);
        // Each number maps to the next reward view, wrapping at the end: 1 shows reward_2, 4 shows
        // reward_5, 5 shows reward_1; any other value reveals none.
        switch (n) {
            case 1: {
                this.findViewById(R.id.reward_2).setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                this.findViewById(R.id.reward_3).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                this.findViewById(R.id.reward_4).setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                this.findViewById(R.id.reward_5).setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                this.findViewById(R.id.reward_1).setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reward_close: {
                this.dismiss();
                return;
            }
        }
    }
}
