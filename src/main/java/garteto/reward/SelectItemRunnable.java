package garteto.reward;

import android.util.SparseArray;

import garteto.model.CollectionItem;

class SelectItemRunnable implements Runnable
{
    private final int itemIndex;
    final BreedDataManager cageManager;
    private final int slotIndex;
    
    SelectItemRunnable(final BreedDataManager pCageManager, final int slotIndex, final int itemIndex) {
        super();
        this.cageManager = pCageManager;
        this.slotIndex = slotIndex;
        this.itemIndex = itemIndex;
    }
    
    @Override
    public void run() {
        final SparseArray<CollectionItem> items = this.cageManager.breedData.get(this.slotIndex).collectionItems;
        final CollectionItem item = items.get(this.itemIndex);
        this.cageManager.addProgress(item, this.slotIndex, 1);
    }
}
