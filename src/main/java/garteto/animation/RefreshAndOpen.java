/*
 * Runnable used as closeAnimated's onDone: once the panel is hidden, it refills the holders from
 * the item's map and opens the panel with onReady.
 */
package garteto.animation;

class RefreshAndOpen implements  Runnable
{

    Runnable onReady;
    final CollectiblesPanel panel;
    private final ItemImage item;

    RefreshAndOpen(CollectiblesPanel collectiblesPanel, Runnable _onReady, ItemImage _item) {

        panel = collectiblesPanel;
        item = _item;
        onReady = _onReady;
    }
    @Override
    public void run() {
        panel.setHolders(item.itemMap);
        panel.open(onReady);
    }
}
