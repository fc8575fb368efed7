package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

class ConfirmDialogTask implements Runnable {
    final ConfirmClickListener2 owner;
    private final int price;

    ConfirmDialogTask(ConfirmClickListener2 confirmClickListener2, int price) {
        this.owner = confirmClickListener2;
        this.price = price;
    }

    @Override
    public void run() {
        GameDialog dialog = new GameDialog(BirdlandGame.getInstance().activity);
        dialog.setSubheading(String.format(BirdlandGame.getInstance().activity.getResources().getString(2131100148), new Object[]{Integer.valueOf(price)}));
        dialog.setPositiveButton(2131100173, new ConfirmYesListener(this, dialog, price));
        dialog.setNegativeButton(2131100156, new ConfirmNoListener(this, dialog));
        dialog.show();
    }
}
