/*
 * Feeds the missions dialog's list with one row per goal, showing its title, its icon and either a
 * progress count or a claim button. Rows are inflated once and then reused. Clicks go to the
 * owning MissionsDialog, which finds the goal through each view's tag, so the tags are set again
 * on every getView call. Typefaces come from the owner, and the owner's missionImage field is
 * overwritten with the icon view of each row as it is bound.
 */
package garteto.breed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.calnoria.android.game.petgame.R;
import garteto.model.Goal;

public class MissionsAdapter extends BaseAdapter
{
    Context context;
    ArrayList<Goal> missions;
    final MissionsDialog owner;
    public Object getItem(int position) {
        return getMission(position);

    }
    /**
     * Keeps a reference to the passed list rather than a copy, so getCount and getMission see
     * later changes once notifyDataSetChanged is called.
     */
    public MissionsAdapter(MissionsDialog owner, Context context, ArrayList missions)
    {
        this.owner = owner;
        this.context = context;
        this.missions = missions;
    }

    public View getView(final int position, View itemView, ViewGroup parent)
    {

        final Goal mission = getMission(position);

        // A null itemView means a new row, so fonts and click listeners are set only here; a
        // recycled row keeps the ones it already has.
        if (itemView == null)
        {
            itemView = ((Activity)context).getLayoutInflater().inflate(R.layout.mission_item_tmp, null);
            ((TextView)itemView.findViewById(R.id.reward_header)).setTypeface(owner.buttonTypeface);
            ((TextView) itemView.findViewById(R.id.reward_details)).setTypeface(owner.textTypeface);
            itemView.findViewById(R.id.reward_item).setOnClickListener(owner);
            itemView.findViewById(R.id.reward_info_button).setOnClickListener(owner);
        }

        ((TextView)itemView.findViewById(R.id.reward_header)).setText(mission.title);
        final TextView missionDetails = (TextView) itemView.findViewById(R.id.reward_details);
        final Button claimButton = (Button)itemView.findViewById(R.id.reward_claim);

        // Status 1 shows the claim button. Any other status shows curCount / count when count is
        // nonzero, and shows neither otherwise. Example: status 0, curCount 2, count 5 shows 2 /
        // 5; status 3 with count 0 hides both.
        if (mission.status != 1 && mission.count != 0)
        {
            claimButton.setVisibility(View.INVISIBLE);
            missionDetails.setVisibility(View.VISIBLE);
            missionDetails.setText(mission.curCount + " / " + mission.count);
        }
        else
        {
            if (mission.status == 1)
            {
                missionDetails.setVisibility(View.INVISIBLE);
                claimButton.setVisibility(View.VISIBLE);
                claimButton.setOnClickListener(owner);
                claimButton.setTypeface(owner.buttonTypeface);
                // This tag is how the owner's onClick knows which goal is being claimed.
                itemView.findViewById(R.id.reward_claim).setTag(mission);
            }
            else
            {
                claimButton.setVisibility(View.INVISIBLE);
                missionDetails.setVisibility(View.INVISIBLE);
            }
        }

        owner.missionImage = (ImageView) itemView.findViewById(R.id.reward_icon);
        owner.missionImage.setImageBitmap(mission.getBitmap());
        // Tags are set on every call because a recycled row may still carry the goal of an earlier
        // position.
        itemView.findViewById(R.id.reward_item).setTag(mission);
        itemView.findViewById(R.id.reward_info_button).setTag(mission);

        return itemView;
    }

    public long getItemId(int i)
    {
        return i;
    }

    public int getCount()
    {
        return missions.size();
    }

    public Goal getMission(int i)
    {
        return (Goal)missions.get(i);
    }
}
