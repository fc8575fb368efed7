/*
 * ArrayAdapter that draws UserEntry search-result rows for the SocialDialog. It starts empty and
 * is filled by the tasks that parse search responses. A row shows either an add button or a user
 * button, depending on whether the entry's id is already among the current user's known users. The
 * SocialDialog is the click listener for both buttons.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import garteto.reward.UserDataManager;

public class UserListAdapter extends ArrayAdapter<UserEntry>
{
    final SocialDialog owner;

    public UserListAdapter(SocialDialog socialdialog, Context context)
    {
        // The resource id is -1 because getView inflates its own rows and never uses
        // ArrayAdapter's default row view.
        super(context, -1);
        owner = socialdialog;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        UserEntry item = getItem(i);
        if (view == null)
        {
            view = ((Activity)owner.context).getLayoutInflater().inflate(R.layout.user_item, null);
        }
        ((Button)view.findViewById(R.id.user_button)).setTypeface(owner.typeface);
        ((Button)view.findViewById(R.id.add_button)).setTypeface(owner.typeface);
        // Visibility, clickability and listeners are reset on every call, because a reused row may
        // switch between a known and an unknown user.
        if (UserDataManager.getInstance().userData.findUser(item.userId) != null)
        {
            view.findViewById(R.id.add_button).setVisibility(View.GONE);
            view.findViewById(R.id.add_button).setClickable(false);
            view.findViewById(R.id.user_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.user_button).setClickable(true);
            view.findViewById(R.id.user_button).setOnClickListener(owner);
        } else
        {
            view.findViewById(R.id.add_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_button).setClickable(true);
            view.findViewById(R.id.user_button).setVisibility(View.GONE);
            view.findViewById(R.id.user_button).setClickable(false);
            view.findViewById(R.id.add_button).setOnClickListener(owner);
        }
        TextView textview = (TextView)view.findViewById(R.id.user_name);
        textview.setText(item.name);
        textview.setTypeface(owner.typeface);
        textview = (TextView)view.findViewById(R.id.user_level);
        textview.setText((new StringBuilder(String.valueOf(owner.context.getText(R.string.txt_level)))).append(" ").append(String.valueOf(item.level)).toString());
        textview.setTypeface(owner.typeface);
        ((Button)view.findViewById(R.id.add_button)).setTypeface(owner.typeface);
        // Both buttons are tagged even when hidden, so whichever one is visible carries this row's
        // entry.
        view.findViewById(R.id.add_button).setTag(item);
        view.findViewById(R.id.user_button).setTag(item);
        return view;
    }
}
