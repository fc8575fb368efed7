/*
 * Orders shop items by ascending sort order; ShopManager uses it for its food, decorative and
 * background lists.
 */
package garteto.reward;

import java.util.Comparator;

import com.calnoria.android.view.flingview.FlingItem;
import garteto.model.Background;

class ItemComparator implements Comparator<FlingItem>{

	final ShopManager shopManager;
	
	public int compare(FlingItem object1,FlingItem object2) {
			return compareItems(object1, object2);
    } 
    
     public int compareItems(FlingItem object1, FlingItem object2) {
          int retVal = 0;  
          // Both items are cast to Background, so any other FlingItem in the list throws
          // ClassCastException during sorting.
          Background item1 = (Background)object1;  
          Background item2 = (Background)object2;  
         // For example, sort orders 5 and 2 give 1, so the item with order 2 comes first.
         if(item1.getSortOrder() < item2.getSortOrder()){  
                retVal = -1;      
             }else if(item1.getSortOrder() > item2.getSortOrder()){  
               retVal = 1;    
             }else{  
                retVal = 0;  
             }  
            return retVal;  
     }

		ItemComparator(ShopManager shopManager) {
			super();
			this.shopManager = shopManager;
		}
}
