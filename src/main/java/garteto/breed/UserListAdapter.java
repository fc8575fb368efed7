package garteto.breed;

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
        super(context, -1);
        owner = socialdialog;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        UserEntry item = getItem(i);
        if (view == null)
        {
            view = ((Activity)owner.context).getLayoutInflater().inflate(2130903117, null);
        }
        ((Button)view.findViewById(2131558727)).setTypeface(owner.typeface);
        ((Button)view.findViewById(2131558817)).setTypeface(owner.typeface);
        if (UserDataManager.getInstance().userData.findUser(item.userId) != null)
        {
            view.findViewById(2131558817).setVisibility(8);
            view.findViewById(2131558817).setClickable(false);
            view.findViewById(2131558727).setVisibility(0);
            view.findViewById(2131558727).setClickable(true);
            view.findViewById(2131558727).setOnClickListener(owner);
        } else
        {
            view.findViewById(2131558817).setVisibility(0);
            view.findViewById(2131558817).setClickable(true);
            view.findViewById(2131558727).setVisibility(8);
            view.findViewById(2131558727).setClickable(false);
            view.findViewById(2131558817).setOnClickListener(owner);
        }
        TextView textview = (TextView)view.findViewById(2131558726);
        textview.setText(item.name);
        textview.setTypeface(owner.typeface);
        textview = (TextView)view.findViewById(2131558725);
        textview.setText((new StringBuilder(String.valueOf(owner.context.getText(2131100293)))).append(" ").append(String.valueOf(item.level)).toString());
        textview.setTypeface(owner.typeface);
        ((Button)view.findViewById(2131558817)).setTypeface(owner.typeface);
        view.findViewById(2131558817).setTag(item);
        view.findViewById(2131558727).setTag(item);
        return view;
    }
}
