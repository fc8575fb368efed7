/*
 * Receives the server reply to a placement request sent by SlotPickerDialog.requestPlacement. Both
 * outcomes first hide the blocking dialog that requestPlacement opened. A success stores the
 * returned user_cage under the slot index, with a different follow-up for each placement kind. A
 * failure shows the game's error dialog on the UI thread.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.birdland.ResponseListener;
import garteto.model.Cage;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class PlacementCallback
    implements ResponseListener
{

    final SlotPickerDialog dialog;
    private final String petName;
    private final int slotIndex;
    private final boolean isGarden;
    private final int cost;

    PlacementCallback(SlotPickerDialog owner, String placement, int index, boolean garden, int amount)
    {
        dialog = owner;
        petName = placement;
        slotIndex = index;
        isGarden = garden;
        cost = amount;
    }

    @Override
    public void onSuccess(JSONObject result)
        throws JSONException
    {
        BirdlandGame.getInstance().activity.hideBlockingDialog();
        // Any placement other than "cage" (the picker sends "garden") is stored in extraCages and
        // opened at once.
        if (petName.equals("cage"))
        {
            UserDataManager.getInstance().userData.cages.add(new Cage(result.getJSONObject("user_cage"), slotIndex));
            // Both goal events get the cost only when isGarden is set, otherwise 0; for example, a
            // coin-priced cage costing 300 posts 300 to each event.
            GoalManager.getInstance().postGoalValueEvent(5, isGarden ? cost : 0);
            GoalManager.getInstance().postGoalValueEvent(18, isGarden ? cost : 0);
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowPurchasedToastRunnable(this));
        } else
        {
            UserDataManager.getInstance().userData.extraCages.add(new Cage(result.getJSONObject("user_cage"), slotIndex));
            // The cage just appended is the list's last entry, so its id is read at size() - 1.
            String cage = UserDataManager.getInstance().userData.extraCages.get(UserDataManager.getInstance().userData.extraCages.size() - 1).cageId;
            BirdlandGame.getInstance().postToGameThread(new SetCageRunnable(this, cage));
            dialog.dismiss();
        }
    }

    @Override
    public void onError(String error, Exception exception)
    {
        BirdlandGame.getInstance().activity.hideBlockingDialog();
        BirdlandGame.getInstance().postToUiThread(new ShowErrorRunnable(this));
    }
}
