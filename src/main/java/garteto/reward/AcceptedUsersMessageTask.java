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

    AcceptedUsersMessageTask(EventResponseTask eventResponseTask, JSONArray jSONArray, String str, String str2) {
        this.owner = eventResponseTask;
        this.acceptedUsers = jSONArray;
        this.firstUser = str;
        this.secondUser = str2;
    }

    public void run() {
        String message = new StringBuilder(String.valueOf(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.accepted_1)))).append(" ").append(UserDataManager.getInstance().userData.config.inviteBonus * this.acceptedUsers.length()).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.accepted_2))).append(" ").toString();
        if (this.firstUser == null) {
            message = new StringBuilder(String.valueOf(message)).append(this.secondUser).toString();
        } else if (this.acceptedUsers.length() == 2) {
            message = new StringBuilder(String.valueOf(message)).append(this.secondUser).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.and))).append(" ").append(this.firstUser).toString();
        } else {
            message = new StringBuilder(String.valueOf(message)).append(this.secondUser).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.and))).append(" ").append(this.firstUser).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.and))).append(" ").append(this.acceptedUsers.length() - 2).append(" ").append(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.others))).toString();
        }
        GameDialog m = new GameDialog(BirdlandGame.getInstance().currentActivity);
        m.setSubheading(message);
        m.setPositiveButton(android.R.string.ok, new DismissDialogClickListener(this, m));
        m.show();
    }
}
