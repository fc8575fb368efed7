/*
 * Handles the server response to claiming a received gift, branching on the gift's type. An item
 * is added to the selected cage and placed on the stage; if its pack is new, its atlas is loaded
 * first. A bird is placed directly when its atlas is cached or it is embedded; otherwise it goes
 * to DownloadBirdRunnable on a new thread. Afterwards the claimed gift is removed from the
 * dialog's list and ShowItemDialogRunnable runs. A failed request hides loading and shows an error
 * dialog.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.birdland.ResponseListener;
import garteto.data.GameStage;
import garteto.download.CageDownloader;
import garteto.model.Bird2;
import garteto.model.CageItem;
import garteto.model.Gift;
import garteto.model.ItemAsset;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

import org.json.JSONException;
import org.json.JSONObject;

class GiftResponseHandler implements ResponseListener
{
  final GiftListDialog panel;
  private final Gift entry;

  GiftResponseHandler(GiftListDialog panel, Gift entry) {
    this.panel = panel;
    this.entry = entry;
  }

  @Override
  public void onSuccess(JSONObject jsonData) {
    if (this.entry.type.equalsIgnoreCase("item")) {
      try {
        CageItem item = new CageItem(jsonData.getJSONObject("item"));
        this.panel.selectedItem = item;
        GoalManager.getInstance().postGoalEvent(2, item.price, Integer.parseInt(item.itemId));
        GoalManager.getInstance().postGoalValueEvent(12, item.price);
        GoalManager.getInstance().postGoalEvent(4, item.price, Integer.parseInt(item.itemId));
        // The item joins the cage data before its graphics are ready, so it stays in the cage even
        // if loading its resources below fails.
        UserDataManager.getInstance().getSelectedCage().items.add(item);

        // the item's atlas is already known, so it can be placed right away
        if (UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(item.packId)) {
          BirdlandGame.getInstance().postToGameThread(new ShowItemRunnable(item));
          BirdlandGame.getInstance().activity.dismissLoading();
        } else {
          try {
            ItemAsset resource = new ItemAsset();
            JSONObject resourceData = jsonData.getJSONObject("resources").getJSONObject("item");

            // A from_embed value of 1 skips the download, and it also tells LoadAtlasRunnable to
            // read the pack from the internal assets instead of the external cache.
            resource.loaded = (resourceData.optInt("from_embed", 0) == 1);

            if (!resource.loaded) {
              CageDownloader.downloadItemImages(jsonData.getJSONObject("resources"));
            }

            resource.localPath = item.packId;
            String value = resourceData.getJSONArray("images").getString(0);
            // The remote path is the directory of the first image: "a/b/c.png" becomes "a/b". A
            // path with no slash makes substring throw, which ends in the network error dialog.
            resource.remotePath = value.substring(0, value.lastIndexOf("/"));

            // Registering the pack here means a later item from the same pack takes the
            // ShowItemRunnable branch and is not loaded again.
            UserDataManager.getInstance().getSelectedCage().itemPaths.put(item.packId, resource);

            BirdlandGame.getInstance().postToGameThread(new LoadAtlasRunnable(resource, item));
            BirdlandGame.getInstance().activity.dismissLoading();
          } catch (Exception e) {
            e.printStackTrace();

            BirdlandGame.getInstance().postToUiThread(new ShowNetworkErrorToast());
          }
        }
      }
      catch (JSONException e) {
        e.printStackTrace();

        BirdlandGame.getInstance().postToUiThread(new ShowItemErrorToast());
      }
    } else if (this.entry.type.equalsIgnoreCase("bird"))
      try
      {
        final GameScreen cache = GameScreen.instance;
        final Bird2 bird = new Bird2(jsonData.getJSONObject("parrot"));
        this.panel.selectedNeighbor = bird;

        if ((GameStage.instance.cageInfo.theme.equals("28")) && ((bird.species.equals("53")) || (bird.species.equals("99")))) {
          bird.hidden = true;
        }

        GoalManager.getInstance().postGoalEvent(10, bird.price, Integer.parseInt(bird.species));
        GoalManager.getInstance().postGoalEvent(1, bird.price, Integer.parseInt(bird.parrotId));

        // bird resources are either cached, embedded or have to be downloaded first
        if ((cache.birdAtlases.containsKey(bird.parrotId)) || (bird.fromEmbed))
        {
          SinLog.logDebug("adding bird:");

          BirdlandGame.getInstance().postToGameThread(new AddBirdRunnable(cache, bird));
          BirdlandGame.getInstance().activity.dismissLoading();
        } else {
          // The download runs off the calling thread. DownloadBirdRunnable itself posts the bird
          // to the game thread and hides the loading indicator.
          new Thread(new DownloadBirdRunnable(jsonData, bird, cache)).start();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    else {
      // Types other than item and bird need no local work, so loading ends at once.
      BirdlandGame.getInstance().activity.dismissLoading();
    }

    // The claimed gift is matched by id and removed even when a branch above failed.
    // onKindChanged(-1) is called once, for the first match.
    for (int i = 0; i < this.panel.giftList.size(); i++) {
      if (((Gift)this.panel.giftList.get(i)).id == this.entry.id) {
        this.panel.giftList.remove(this.panel.giftList.get(i));
        this.panel.callback.onKindChanged(-1);
        break;
      }
    }

    // This is reached for every successful response, whatever the gift type.
    BirdlandGame.getInstance().activity.runOnUiThread(new ShowItemDialogRunnable());
  }

  @Override
  public void onError(String errorMessage, Exception e) {
    BirdlandGame.getInstance().activity.dismissLoading();
    SinLog.logDebug("error in response get item e:" + e + " response: " + errorMessage);

    BirdlandGame.getInstance().postToUiThread(new ShowResponseErrorToast());
  }
}
