/*
 * Runnable that adds one unit of progress to a single item of a collection, looking both up by id
 * in the manager's breed data.
 */
package garteto.reward;

import android.util.SparseArray;

import garteto.model.CollectionItem;

class SelectItemRunnable implements Runnable
{
    private final int itemId;
    final BreedDataManager cageManager;
    private final int collectionId;
    
    SelectItemRunnable(final BreedDataManager pCageManager, final int collectionId, final int itemId) {
        super();
        this.cageManager = pCageManager;
        this.collectionId = collectionId;
        this.itemId = itemId;
    }
    
    @Override
    public void run() {
        // The lookup happens when the runnable runs, so it sees the collection's items as they are
        // then, not as they were when it was created.
        final SparseArray<CollectionItem> items = this.cageManager.breedData.get(this.collectionId).collectionItems;
        final CollectionItem item = items.get(this.itemId);
        this.cageManager.addProgress(item, this.collectionId, 1);
    }
}
