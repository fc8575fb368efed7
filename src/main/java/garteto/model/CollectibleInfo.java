package garteto.model;

/**
 * Plain holder of the four values passed to the constructor.
 */
public class CollectibleInfo {
	public int id;
	public int count;
	public int slot;
	public int collectionId;

	public CollectibleInfo(int id, int count, int slot, int collectionId) {
		this.id = id;
		this.count = count;
		this.slot = slot;
		this.collectionId = collectionId;
	}
}
