/*
 * Full-screen Android dialog that lists gifts and handles clicks from each row itself. The
 * constructor inflates the layout and wires the close button. It then builds the list through
 * populateList, or shows the empty-state text when the list is null or empty. onClick tells
 * controls apart by view id. Claim dismisses the dialog, shows the progress indicator and calls
 * sendGift, which asks BirdlandApi to open the gift and passes a GiftResponseHandler for the
 * reply. Ask and sender hand off to other dialogs, and the message controls post a runnable that
 * shows the gift's message.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.view.flingview.GiftItem;
import garteto.animation.DraggableActor;
import garteto.birdland.BirdlandApi;
import garteto.model.Bird2;
import garteto.model.CageItem;
import garteto.model.Gift;
import garteto.ui.FontLoader;
import garteto.ui.Paths;
import garteto.ui.Timer;
import garteto.ui.Tracker;

import java.util.List;

public class GiftListDialog extends Dialog
        implements android.view.View.OnClickListener {

    GiftListAdapter adapter;
    Typeface boldFont;
    DraggableActor callback;
    private Context context;
    Typeface titleFont;
    List<Gift> giftList;
    private ListView listView;
    public Gift selectedGift;
    public Bird2 selectedNeighbor;
    public CageItem selectedItem;
    Timer refreshTimer;
    String numberLabels[];
    private boolean firstRun;

    public GiftListDialog(Context cont, List<Gift> list, DraggableActor draggableactor) {
        super(cont, R.style.DialogTheme);
        adapter = null;
        firstRun = true;
        selectedGift = null;
        selectedNeighbor = null;
        selectedItem = null;
        setContentView(R.layout.gift_list_dialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        context = cont;
        callback = draggableactor;
        findViewById(R.id.gift_list_close).setOnClickListener(this);
        titleFont = FontLoader.getMainFont(cont);
        boldFont = FontLoader.getHeaderFont(cont);
        giftList = list;
        // Null and empty lists both take the empty-state branch. populateList is therefore only
        // reached with at least one gift and with numberLabels sized to match.
        if (giftList != null && giftList.size() > 0) {
            numberLabels = new String[giftList.size()];
            populateList();
        } else {
            TextView textview = (TextView) findViewById(R.id.gift_list_empty);
            textview.setVisibility(View.VISIBLE);
            textview.setTypeface(titleFont);
        }
        ((TextView) findViewById(R.id.themed_title)).setTypeface(boldFont);
    }
    
    public void populateList(){
        // Labels are 1-based row numbers: a list of three gifts gives "1", "2", "3".
        for (int i = 0; i < giftList.size(); i++) {
            numberLabels[i] = String.valueOf(i + 1);
        }
        adapter = new GiftListAdapter(this, context, R.layout.gift_item, giftList);
        listView = (ListView) findViewById(R.id.gift_list);
        listView.setAdapter(adapter);
    }
    
    public void sendGift(Gift gift, int cagePad) {
        // The API takes ids as strings; wrapping String.valueOf in a StringBuilder gives the same
        // text.
        String s = (new StringBuilder(String.valueOf(gift.id))).toString();
        String s1 = (new StringBuilder(String.valueOf(gift.goodId))).toString();
        String s2 = gift.type;
        // Both other selections are cleared, so selectedGift is the only selection still set when
        // the request goes out.
        selectedItem = null;
        selectedNeighbor = null;
        BirdlandApi.openEasterGift(s, s1, s2, "dir:1,x:55,y:189", true, Paths.size, Paths.animQuality, cagePad, new GiftResponseHandler(this, gift));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gift_list_close) {
            dismiss();

        } else if (view.getId() == R.id.gift_claim) {
            dismiss();
            BirdlandGame.getInstance().activity.showProgress("");
            // The claim button's direct parent must be the GiftItem row for this cast to hold.
            Gift gift = ((GiftItem) view.getParent()).getGift();
            selectedGift = gift;
            sendGift(gift, 0);

        } else if (view.getId() == R.id.gift_ask) {
            dismiss();
            Gift gift1 = ((GiftItem) view.getParent()).getGift();
            selectedGift = gift1;
            // selectedGift is set before the bird dialog runnable is posted to the UI thread.
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowBirdDialogRunnable());

        } else if (view.getId() == R.id.gift_sender) {
            Tracker.trackGiftSenderSearch();
            // The sender control sits three levels below its GiftItem, and the gift is read before
            // the dialog is dismissed. The sender's name and id then start a friend search in a
            // new SocialDialog.
            Gift gift2 = ((GiftItem) view.getParent().getParent().getParent()).getGift();
            dismiss();
            SocialDialog socialdialog = new SocialDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme);
            socialdialog.searchFriends(gift2.senderName, gift2.senderId);
            socialdialog.show();
            BirdlandGame.getInstance().activity.showProgress("");

        } else if (view.getId() == R.id.gift_message_icon || view.getId() == R.id.gift_thumb) {
            // The message icon and the thumbnail both sit two levels below their GiftItem and show
            // the same message together with the sender's name.
            Gift gift3 = ((GiftItem) view.getParent().getParent()).getGift();
            String s = gift3.message;
            String s1 = gift3.senderName;
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowGiftMessageRunnable(s, s1));

        }
    }
}
