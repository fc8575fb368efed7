/*
 * Handles the server's shop response: it parses it, then stores the configured shop version, then
 * caches the raw response to file.
 */
package garteto.reward;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.birdland.ResponseListener;

class ShopResponseHandler implements ResponseListener{
	final ShopManager shopManager;

	ShopResponseHandler(ShopManager shopManager) {
		super();
		this.shopManager = shopManager;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try{
			
			// Parsing comes first, so the version and cache change only after a successful parse;
			// a failure shows an error dialog with the response text.
			shopManager.parseShopData(response,true);
			GamePreferences.getInstance().setShopItemsVersion(UserDataManager.getInstance().userData.config.shopItemsVersion);
			shopManager.saveToFile(response);
			
		} catch (Exception e){
		    e.printStackTrace();
            BirdlandGame.getInstance().showErrorDialogAsync(1, response.toString(), true);
		}
	}

	@Override
	public void onError(String response, Exception error) {
		// Errors are only logged, and the lists keep their previous contents.
		SinLog.logDebug("error get_shop_items: response:" + response + " error: " + error);
	}
    
}
