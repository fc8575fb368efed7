package garteto.birdland;

public abstract class JsonCallback implements ResponseListener {

	/**
	 * Errors are ignored unless a subclass overrides this method.
	 */
	public void onError(String result, Exception e) {
	}
}
