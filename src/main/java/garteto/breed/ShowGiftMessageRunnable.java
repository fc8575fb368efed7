/*
 * Builds and shows a GameDialog on the current activity. The given title is the subheading, and
 * the message is the gift_from text followed by the sender's name. Its OK button dismisses the
 * dialog through DismissClickListener2.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.data.GameStage;

class ShowGiftMessageRunnable
  implements Runnable
{
  private final String title;
  private final String name;

  public ShowGiftMessageRunnable(String title, String name)
  {
    this.title = title;
    this.name = name;
  }

  @Override
  public void run() {
    final GameDialog dialog = new GameDialog(BirdlandGame.getInstance().currentActivity);

    if (GameStage.instance == null) {
      dialog.dismiss();
    }

    dialog.setPositiveButton(BirdlandGame.getInstance().activity.getString(R.string.gift_ok), new DismissClickListener2(dialog))
    .setSubheading(this.title)
    .setMessage(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.gift_from)) + " " + this.name);

    dialog.show();
  }
}
