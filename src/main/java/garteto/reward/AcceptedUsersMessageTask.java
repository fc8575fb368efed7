/*
 * Builds and shows a dialog announcing the invite bonus earned for accepted users, posted to the
 * UI thread by EventResponseTask. The bonus total is the configured inviteBonus times the number
 * of accepted users. The names listed depend on how many users there are.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.breed.GameDialog;

import org.json.JSONArray;

class AcceptedUsersMessageTask implements Runnable {
    final EventResponseTask owner;
    private final JSONArray acceptedUsers;
    private final String firstUser;
    private final String secondUser;

    /**
     * The constructor takes the second user before the first, so callers must keep this argument
     * order.
     */
    AcceptedUsersMessageTask(EventResponseTask eventResponseTask, JSONArray acceptedUsers, String secondUser, String firstUser) {
        this.owner = eventResponseTask;
        this.acceptedUsers = acceptedUsers;
        this.secondUser = secondUser;
        this.firstUser = firstUser;
    }

    public void run() {
        // The amount between the two text resources is inviteBonus multiplied by the user count: a
        // bonus of 50 with three users shows 150.
        String message = new StringBuilder(String.valueOf(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.accepted_1)))).append(" ").append(UserDataManager.getInstance().userData.config.inviteBonus * this.acceptedUsers.length()).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.accepted_2))).append(" ").toString();
        // A null second user means the array held a single entry, so only the first name is
        // appended.
        if (this.secondUser == null) {
            message = new StringBuilder(String.valueOf(message)).append(this.firstUser).toString();
        } else if (this.acceptedUsers.length() == 2) {
            message = new StringBuilder(String.valueOf(message)).append(this.firstUser).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.and))).append(" ").append(this.secondUser).toString();
        } else {
            // For three or more users the first two names are followed by a count of the rest:
            // five users give "... and 3" plus the "others" resource.
            message = new StringBuilder(String.valueOf(message)).append(this.firstUser).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.and))).append(" ").append(this.secondUser).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.and))).append(" ").append(this.acceptedUsers.length() - 2).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.others))).toString();
        }
        GameDialog dialog = new GameDialog(BirdlandGame.getInstance().currentActivity);
        dialog.setSubheading(message);
        // The OK button's listener only dismisses this dialog.
        dialog.setPositiveButton(android.R.string.ok, new DismissDialogClickListener(this, dialog));
        dialog.show();
    }
}
