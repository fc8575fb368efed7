/*
 * Posted to the UI thread with cached shop data; it schedules a ShopParseTask 500 ms later on the
 * current thread's looper.
 */
package garteto.reward;

import android.os.Handler;

import org.json.JSONObject;

class ShopLoadRunnable implements Runnable {
	final ShopManager shopManager;
	private final JSONObject data;
	
	ShopLoadRunnable(ShopManager shopManager, JSONObject data) {
		super();
		this.shopManager = shopManager;
		this.data = data;
	}

	@Override
	public void run() {
		new Handler().postDelayed(new ShopParseTask(this,data),500);
	
	}
}
