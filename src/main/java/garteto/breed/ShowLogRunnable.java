/*
 * Queued to the UI thread to show an already loaded cross-breed log in the dialog.
 */
package garteto.breed;

class ShowLogRunnable implements Runnable {

	final BreedDialog dialog;
	
	ShowLogRunnable(BreedDialog dialog) {
		this.dialog = dialog;
	}//constructor
	
	@Override
	public void run() {
		dialog.showCrossBreedLog();
	}//run
}//ShowLogRunnable
