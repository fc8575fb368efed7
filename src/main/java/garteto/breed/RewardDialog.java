/*
 * Full-screen dialog that reveals one reward image chosen by rewardId, with a close button that
 * dismisses it.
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

public class RewardDialog extends Dialog
    implements View.OnClickListener
{

    public RewardDialog(Context context, int rewardId)
    {
        super(context, R.style.DialogTheme);
        setContentView((int)R.layout.reward_dialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        ((TextView)findViewById(R.id.reward_text)).setTypeface(FontLoader.getBodyFont(context));
        ((Button)findViewById(R.id.reward_close)).setTypeface(FontLoader.getBodyFont(context));
        // The dialog handles its own close click, and onClick dismisses only for that id.
        findViewById(R.id.reward_close).setOnClickListener(this);
        // rewardId maps out of order: 5 shows reward_1, and 1 through 4 show reward_2 through
        // reward_5. Any other value, such as 0, reveals none of them, and the constructor never
        // changes the views that were not picked.
        switch (rewardId)
        {
        default:
            break;

        case 5:
            findViewById(R.id.reward_1).setVisibility(View.VISIBLE);
            break;

        case 1:
            findViewById(R.id.reward_2).setVisibility(View.VISIBLE);
            break;

        case 2:
            findViewById(R.id.reward_3).setVisibility(View.VISIBLE);
            break;

        case 3:
            findViewById(R.id.reward_4).setVisibility(View.VISIBLE);
            break;

        case 4:
            findViewById(R.id.reward_5).setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Only the close button is wired to this listener, so every other id falls to the default case
     * and nothing happens.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        default:
            break;

        case R.id.reward_close:
            dismiss();
            break;
        }
    }
}
