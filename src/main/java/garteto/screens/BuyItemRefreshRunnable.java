/*
 * Calls onIdle on the GameScreen reached through AddItemCallback and BuyItemClickListener after a
 * gift-box purchase, printing any exception rather than letting it escape.
 */
package garteto.screens;

class BuyItemRefreshRunnable implements Runnable
{
    final AddItemCallback owner;
    
    BuyItemRefreshRunnable(final AddItemCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            this.owner.owner.owner.onIdle();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
