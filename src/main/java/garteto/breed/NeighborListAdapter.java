/*
 * BaseAdapter that shows a SocialDialog's neighbor profiles as rows. It reads the list passed to
 * it directly, so changes to that list appear after notifyDataSetChanged. getView reuses row views
 * and restyles each row by comparing the profile's uid with the current stage's cage id and with
 * the current user's id.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import garteto.model.UserProfile;
import garteto.reward.UserDataManager;
import garteto.data.GameStage;

public class NeighborListAdapter extends BaseAdapter
{
    /**
     * getView overwrites this from GameStage on every call, so a value given through setFilterId
     * lasts only until the next row is drawn.
     */
    private String filterId;
    Context context;
    ArrayList<UserProfile> neighbors;
    final SocialDialog owner;
    private int levelFilter;
    /**
     * While false, every row hides its remove button.
     */
    public boolean showButtons;

    public NeighborListAdapter(SocialDialog socialdialog, Context context1, ArrayList arraylist, int i)
    {
        super();
        owner = socialdialog;
        showButtons = false;
        context = context1;
        neighbors = arraylist;
        levelFilter = i;
    }

    @Override
    public int getCount()
    {
        return neighbors.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getNeighbor(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view1, ViewGroup viewgroup)
    {
        filterId = GameStage.instance.cageInfo.cageId;
        UserProfile item = getNeighbor(i);
        if (view1 == null)
        {
            // The typeface and click listeners are set only when a row is inflated, and reused
            // views keep them. Everything below is reset on each call.
            view1 = ((Activity)context).getLayoutInflater().inflate(R.layout.neighbor_item, null);
            ((Button)view1.findViewById(R.id.user_button)).setTypeface(owner.typeface);
            view1.findViewById(R.id.user_button).setOnClickListener(owner);
            view1.findViewById(R.id.remove_button).setOnClickListener(owner);
        }
        // The background drawable's level picks its state: 1 for the row whose uid equals the
        // current cage id, 0 for all others.
        if (item.uid.equals(filterId))
        {
            view1.findViewById(R.id.neighbor_bg).getBackground().setLevel(1);
        } else
        {
            view1.findViewById(R.id.neighbor_bg).getBackground().setLevel(0);
        }
        View visitedMark = view1.findViewById(R.id.visited_mark);
        // The mark is hidden first because a reused row may still show the previous profile's
        // mark.
        visitedMark.setVisibility(View.GONE);
        if (item.loaded)
        {
            visitedMark.setVisibility(View.VISIBLE);
        }
        view1.findViewById(R.id.user_button).setTag(item);
        TextView nameView = (TextView)view1.findViewById(R.id.user_name);
        TextView textview = (TextView)view1.findViewById(R.id.self_label);
        textview.setTypeface(owner.typeface);
        nameView.setText(item.firstName);
        nameView.setTypeface(owner.typeface);
        TextView levelView = (TextView)view1.findViewById(R.id.user_level);
        levelView.setText((new StringBuilder(String.valueOf(owner.context.getText(R.string.txt_level)))).append(" ").append(String.valueOf(item.level)).toString());
        levelView.setTypeface(owner.typeface);
        TextView selfLabel = (TextView)view1.findViewById(R.id.self_label);
        // The current user's own row hides the user button and shows the self label instead.
        if (item.uid.equals(UserDataManager.getInstance().userData.userId))
        {
            view1.findViewById(R.id.user_button).setVisibility(View.GONE);
            selfLabel.setVisibility(View.VISIBLE);
            selfLabel.setTypeface(owner.typeface);
        } else
        {
            view1.findViewById(R.id.user_button).setVisibility(View.VISIBLE);
            view1.findViewById(R.id.user_button).setTag(item);
            selfLabel.setVisibility(View.GONE);
        }
        View removeButton = view1.findViewById(R.id.remove_button);
        // The remove button is shown only for other players, and only while showButtons is set.
        // Its tag carries the row's profile for the click handler.
        if (!item.uid.equals(UserDataManager.getInstance().userData.userId) && showButtons)
        {
            removeButton.setVisibility(View.VISIBLE);
            removeButton.setTag(item);
            return view1;
        } else
        {
            removeButton.setVisibility(View.GONE);
            return view1;
        }
    }

    public UserProfile getNeighbor(int i)
    {
        return neighbors.get(i);
    }

    public void setFilterId(String s)
    {
        filterId = s;
    }
}
