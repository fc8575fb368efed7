package garteto.reward;

public interface DialogListener {
	/**
	 * Receives the chosen item's id together with its collection's id.
	 */
	void selectItem(int itemId, int collectionId);
}
