/*
 * Runs when RouletteGroup.refresh finds no cached items. The "values" array is loaded into
 * InventoryManager before buildLayout reads it. On error nothing happens, so no wheel is built.
 */
package garteto.breed;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.birdland.JsonCallback;
import garteto.reward.InventoryManager;

class SpinFetchCallback extends JsonCallback {
	final RouletteGroup outer;
	
	
	SpinFetchCallback(RouletteGroup rouletteGroup)
	{
		super();
		this.outer = rouletteGroup;
	}


	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		InventoryManager.getInstance().updateItems(response.getJSONArray("values"));
		outer.buildLayout();
	}


	@Override
	public void onError(String message, Exception ex) {
		
	}
	
}
