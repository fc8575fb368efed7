/*
 * Orders shop birds by ascending sort order; ShopManager passes a new instance to Collections.sort
 * for each of its bird lists.
 */
package garteto.reward;

import java.util.Comparator;

import com.calnoria.android.view.flingview.FlingItem;
import garteto.model.Bird;

class BirdComparator implements Comparator<FlingItem>{
	
		final ShopManager shopManager;
	
		public int compare(FlingItem object1,FlingItem object2) {
			return compareBirds(object1, object2);
	      }  
	     
	      public int compareBirds(FlingItem object1, FlingItem object2) {
	           int retVal = 0;  
	           // Both items are cast to Bird, so a list holding any other FlingItem throws
	           // ClassCastException while sorting.
	           Bird bird1 = (Bird)object1;  
	           Bird bird2 = (Bird)object2;  
	          // For example, sort orders 3 and 7 give -1, so order 3 comes first; equal orders
	          // give 0.
	          if(bird1.getSortOrder() < bird2.getSortOrder()){  
	                 retVal = -1;      
	              }else if(bird1.getSortOrder() > bird2.getSortOrder()){  
	                retVal = 1;    
	              }else{  
	                 retVal = 0;  
	              }  
	             return retVal;  
	      }

		BirdComparator(ShopManager shopManager) {
			super();
			this.shopManager = shopManager;
		}  
	}
