/*
 * Full-screen dialog for sending a gift to a friend, given as a CageRequest, with an optional
 * typed message. Pressing send dismisses the dialog and picks a gift type by a weighted draw over
 * the config's giftsProbability. It then picks a concrete gift of that type and calls
 * BirdlandApi.addGiftForFriend with an AddGiftCallback. The close button only dismisses.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.DraggableActor;
import garteto.birdland.BirdlandApi;
import garteto.model.CageRequest;
import garteto.reward.UserDataManager;
import garteto.ui.FontLoader;
import garteto.ui.Tracker;

import java.util.Random;

public class GiftPickerDialog extends Dialog
  implements View.OnClickListener
{
  private Typeface font;
  private Context context;
  /**
   * AddGiftCallback reads this field and friend after a successful send, which is why both are
   * package-visible.
   */
  DraggableActor screen;
  CageRequest friend;

  public GiftPickerDialog(Context context, DraggableActor screen, CageRequest friend)
  {
    super(context, R.style.DialogTheme);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
    setContentView(R.layout.gift_picker_dialog);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    this.context = context;
    this.screen = screen;
    this.friend = friend;
    RadioGroup rg = (RadioGroup)findViewById(R.id.gift_choice);

    this.font = FontLoader.loadFont(context);

    ((TextView)findViewById(R.id.gift_picker_title)).setTypeface(this.font);
    ((TextView)findViewById(R.id.gift_send)).setTypeface(this.font);
    ((TextView)findViewById(R.id.gift_message)).setTypeface(this.font);

    findViewById(R.id.btn_close).setOnClickListener(this);
    findViewById(R.id.gift_send).setOnClickListener(this);
  }

  /**
   * The result maps to a kind in onClick: 0 is bird, 1 item, 2 coin and 3 feather.
   */
  public int pickGiftType()
  {
    int giftType = 0;

    Random random = new Random();

    int[] weights = UserDataManager.getInstance().userData.config.giftsProbability;
    int total = 0;

    // weighted random pick over the gift types
    try {
      for (int i = 0; i < weights.length; i++) {
        total += weights[i];
      }

      // Draws num in the range [0, total). If nextInt throws because total is not positive, or if
      // weights is null, the catch leaves giftType at 0.
      int num = random.nextInt(total);

      // A draw of 0 is raised to 1 so the loop below runs at least once and i - 1 can't be -1.
      if (num == 0) {
        num++;
      }

      int i = 0;
      int curWeight = 0;
      // Adds up weights until the running sum reaches num. With weights {5, 3, 2} and num 6, the
      // sums are 5 and then 8, so i ends at 2 and type 1 is chosen.
      while (curWeight < num) {
        curWeight += weights[i];
        i++;
      }
      giftType = i - 1;
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The drawn type is kept only if its config pool is non-empty or its amount is positive.
    // Anything else, including a type above 3, falls to the fallback below.
    switch (giftType)
    {
    case 0:
      if (UserDataManager.getInstance().userData.config.easterBirds.length <= 0) break;
      return giftType;
    case 1:
      if (UserDataManager.getInstance().userData.config.easterItems.length <= 0) break;
      return giftType;
    case 2:
      if (UserDataManager.getInstance().userData.config.easterGiftCoin <= 0) break;
      return giftType;
    case 3:
      if (UserDataManager.getInstance().userData.config.easterGiftFeather <= 0) break;
      return giftType;
    }

    // the picked type has nothing to give, fall back to the first available one
    if (UserDataManager.getInstance().userData.config.easterBirds.length > 0)
      giftType = 0;
    else if (UserDataManager.getInstance().userData.config.easterItems.length > 0)
      giftType = 1;
    else if (UserDataManager.getInstance().userData.config.easterGiftCoin > 0)
      giftType = 2;
    else if (UserDataManager.getInstance().userData.config.easterGiftFeather > 0) {
      giftType = 3;
    }

    // When no pool has anything to give, the drawn type is returned unchanged.
    return giftType;
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.btn_close)
      dismiss();
    else if (v.getId() == R.id.gift_send) {
      dismiss();
      int giftType = pickGiftType();
      Random random = new Random();

      int gift = 0;
      String kind = "bird";

      // Bird and item gifts use a random id from their config array, while coin and feather gifts
      // send the configured amount. For any other type, gift stays 0 and kind stays "bird".
      switch (giftType) { case 0:
        gift = UserDataManager.getInstance().userData.config.easterBirds[random.nextInt(UserDataManager.getInstance().userData.config.easterBirds.length)];
        kind = "bird";
        break;
      case 1:
        gift = UserDataManager.getInstance().userData.config.easterItems[random.nextInt(UserDataManager.getInstance().userData.config.easterItems.length)];
        kind = "item";
        break;
      case 2:
        gift = UserDataManager.getInstance().userData.config.easterGiftCoin;
        kind = "coin";
        break;
      case 3:
        gift = UserDataManager.getInstance().userData.config.easterGiftFeather;
        kind = "feather";
      }

      // AddGiftCallback hides this loading indicator, on success as well as on error.
      BirdlandGame.getInstance().activity.showLoading("");

      String s = ((EditText)findViewById(R.id.gift_message)).getText().toString();

      // Sends the gift id or amount, its kind, the friend's receiverId, the screen data's
      // userItemId and the typed message.
      BirdlandApi.addGiftForFriend(gift, kind, this.friend.receiverId, this.screen.data.userItemId, s, new AddGiftCallback(this));
      Tracker.flush();
    }
  }
}
