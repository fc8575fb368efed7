/*
 * Runnable that ElixirAdapter runs on a new thread to load one ElixirItem's bitmap off the UI
 * thread.
 */
package garteto.breed;

import com.calnoria.android.view.flingview.ElixirItem;

class ItemInfoLoader implements Runnable{
	private final ElixirItem item;
    final ElixirAdapter adapter;
	ItemInfoLoader(ElixirAdapter adapter,ElixirItem item){
            this.adapter = adapter;
            this.item = item;
	}
	
	@Override
	public void run() {
             item.loadBitmap();
             
       }
}
