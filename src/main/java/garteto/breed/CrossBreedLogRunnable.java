/*
 * Runs on the UI thread after the log response and shows the log in the callback's dialog.
 */
package garteto.breed;

class CrossBreedLogRunnable implements Runnable {

	final CrossBreedLogCallback callback;
	
	CrossBreedLogRunnable(CrossBreedLogCallback callback) {
		this.callback = callback;
	}//constructor
	
	@Override
	public void run() {
		callback.owner.showCrossBreedLog();
	}//run
}//CrossBreedLogRunnable
