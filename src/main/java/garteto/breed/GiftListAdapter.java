/*
 * Array adapter behind GiftListDialog's list of received gifts. The constructor registers a
 * repeating one-second Timer with the game loop. Each tick goes through GiftListRefreshListener to
 * scheduleRefresh, which posts RefreshAdapterRunnable to the UI thread; that calls
 * notifyDataSetChanged, so getView redraws every row's countdown. getView fills a GiftItem row
 * from the Gift at that position and picks one of three states from expireTime and claimTime.
 * Clicks on the sender, buttons, message icon and thumbnail all go to the dialog, which acts as
 * the listener.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.view.flingview.GiftItem;
import garteto.model.Gift;
import garteto.ui.Timer;

import java.io.IOException;
import java.util.List;

class GiftListAdapter extends ArrayAdapter
{
  final GiftListDialog panel;
  private Context context;
  private int rowLayout;
  public List<Gift> items;
  /**
   * Holds the most recently posted refresh runnable; each timer tick replaces it with a new one.
   */
  private Runnable refresher;

  public GiftListAdapter(GiftListDialog panel, Context context, int textViewResourceId, List items)
  {
    super(context, textViewResourceId, items);
    this.panel = panel;
    this.context = context;
    this.rowLayout = textViewResourceId;
    this.items = items;

    // refresh the list every second so the claim countdowns stay current
    this.panel.refreshTimer = new Timer(1.0F, true, true, new GiftListRefreshListener(this));
    // Adding the timer to the game's updateables is what makes the game loop advance it and fire
    // its ticks.
    BirdlandGame.getInstance().addUpdateable(this.panel.refreshTimer);
  }

  public void scheduleRefresh() {
    this.refresher = new RefreshAdapterRunnable(this);
    BirdlandGame.getInstance().postToUiThread(this.refresher);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Gift gift = (Gift)getItem(position);

    GiftItem view = null;
    // Rows are recycled, so each state branch below sets visibility explicitly. This stops a
    // reused row from keeping the previous gift's layout.
    if (convertView == null)
      view = (GiftItem)((Activity)this.context).getLayoutInflater().inflate(R.layout.gift_item, null);
    else {
      view = (GiftItem)convertView;
    }
    view.setGift(gift);
    ((TextView)view.findViewById(R.id.gift_title)).setTypeface(this.panel.titleFont);
    ((TextView)view.findViewById(R.id.gift_sender)).setTypeface(this.panel.boldFont);
    ((TextView)view.findViewById(R.id.gift_countdown)).setTypeface(this.panel.titleFont);
    ((TextView)view.findViewById(R.id.gift_time)).setTypeface(this.panel.titleFont);

    ((TextView)view.findViewById(R.id.gift_sender)).setOnClickListener(this.panel);

    // The whole sender name is underlined so it reads as a link; clicks on it go to the dialog.
    SpannableString spanString = new SpannableString(view.getGift().senderName);
    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

    ((TextView)view.findViewById(R.id.gift_sender)).setText(spanString);
    TextView claimTime = (TextView)view.findViewById(R.id.gift_time);

    // Splits claimTime, treated as seconds, into units. For example, 3725 gives 1 hour (3725 /
    // 3600), then 125 left, which gives 2 minutes and 5 seconds.
    int timeLeft = view.getGift().claimTime;
    int hours = timeLeft / 3600;
    timeLeft -= hours * 3600;
    int minutes = timeLeft / 60;
    timeLeft -= minutes * 60;
    int seconds = timeLeft;
    String timeString = hours + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.hours)) + " " + minutes + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.minutes)) + " " + seconds + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.seconds_suffix));

    // Leading zero units are dropped. 125 seconds shows only minutes and seconds, 5 shows only
    // seconds, and 0 leaves the text empty.
    if (hours == 0) {
      timeString = minutes + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.minutes)) + " " + seconds + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.seconds_suffix));

      if (minutes == 0) {
        timeString = seconds + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.seconds_suffix));

        if (seconds == 0) {
          timeString = "";
        }

      }

    }

    claimTime.setText(timeString);
    claimTime.setTypeface(this.panel.titleFont);

    Button actionButton = (Button)view.findViewById(R.id.gift_claim);
    actionButton.setTypeface(this.panel.titleFont);
    Button removeButton = (Button)view.findViewById(R.id.gift_ask);
    removeButton.setTypeface(this.panel.titleFont);

    // An expireTime of 0 shows the expired label and hides both buttons. Otherwise, a claimTime of
    // 0 shows only the claim button. Otherwise, the countdown, the time and the gift_ask button
    // are shown.
    if (view.getGift().expireTime == 0) {
      ((TextView)view.findViewById(R.id.gift_countdown)).setVisibility(View.GONE);
      ((TextView)view.findViewById(R.id.gift_expired)).setVisibility(View.VISIBLE);
      ((TextView)view.findViewById(R.id.gift_expired)).setTypeface(this.panel.boldFont);
      claimTime.setVisibility(View.GONE);
      removeButton.setVisibility(View.INVISIBLE);
      actionButton.setVisibility(View.INVISIBLE);
    } else if (view.getGift().claimTime == 0) {
      ((TextView)view.findViewById(R.id.gift_countdown)).setVisibility(View.GONE);
      ((TextView)view.findViewById(R.id.gift_expired)).setVisibility(View.INVISIBLE);
      claimTime.setVisibility(View.GONE);
      removeButton.setVisibility(View.INVISIBLE);
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setTypeface(this.panel.titleFont);
      actionButton.setOnClickListener(this.panel);
    } else {
      ((TextView)view.findViewById(R.id.gift_countdown)).setVisibility(View.VISIBLE);
      ((TextView)view.findViewById(R.id.gift_expired)).setVisibility(View.INVISIBLE);
      claimTime.setVisibility(View.VISIBLE);
      removeButton.setVisibility(View.VISIBLE);
      removeButton.setOnClickListener(this.panel);
      actionButton.setVisibility(View.INVISIBLE);
    }

    ImageView thumb = (ImageView)view.findViewById(R.id.gift_thumb);

    // The thumbnail is loaded from the assets under gift/, named by the dialog's numberLabels
    // entry at this position. A missing asset is ignored, and the view keeps whatever image it
    // already had.
    if (this.panel.giftList.size() > 0) {
      try {
        thumb.setImageBitmap(BitmapFactory.decodeStream(this.context.getAssets().open("gift/" + this.panel.numberLabels[position] + ".png")));
      }
      catch (IOException e) {
      }
    }
    // Only gifts with a non-empty message show the message icon and make the thumbnail clickable;
    // both report to the dialog.
    if (view.getGift().message.equals("")) {
      view.findViewById(R.id.gift_message_icon).setVisibility(View.GONE);
      thumb.setClickable(false);
    } else {
      view.findViewById(R.id.gift_message_icon).setVisibility(View.VISIBLE);
      view.findViewById(R.id.gift_message_icon).setOnClickListener(this.panel);
      thumb.setClickable(true);
      thumb.setOnClickListener(this.panel);
    }

    return view;
  }
}
