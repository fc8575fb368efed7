/*
 * Callback that ShopManager invokes after parseShopData has rebuilt its lists.
 */
package garteto.reward;

public interface ShopDataListener {
	public void onShopDataReady();
}
