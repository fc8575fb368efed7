package garteto.birdland;

import com.calnoria.android.game.petgame.BirdlandGame;

class ServerErrorTask implements Runnable {
	private final int statusCode;

	ServerErrorTask(int statusCode) {
		this.statusCode = statusCode;
	}

	public void run() {
		// -1 marks an IOException in RequestWorker, not an HTTP status.
		if (statusCode == -1)
			BirdlandGame.getInstance().checkNetwork(true);
		else
			BirdlandGame.getInstance().showServerError(statusCode);
	}
}
