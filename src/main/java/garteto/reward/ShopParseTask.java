/*
 * Parses cached shop data; any exception, including a bad cache, makes ShopManager fetch the shop
 * from the server instead.
 */
package garteto.reward;

import org.json.JSONObject;

class ShopParseTask implements Runnable {
	final ShopLoadRunnable loadTask;
	private final JSONObject data;
	
	ShopParseTask(ShopLoadRunnable loadTask, JSONObject data) {
		super();
		this.loadTask = loadTask;
		this.data = data;
	}

	@Override
	public void run() {

		try {
			loadTask.shopManager.parseShopData(data,false);
		} catch (Exception e) {
			loadTask.shopManager.loadFromServer();
		}
	
	}
    
}
