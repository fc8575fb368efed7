package garteto.birdland;

import org.apache.http.HttpEntity;

class Request {
	ResponseListener callback;
	String url;
	String apiName;
	String signature;
	// 1 = parameters sent as a form-encoded entity
	int mode = 2;
	/**
	 * Set only by enqueueEntity; it stays null for URL-only requests.
	 */
	HttpEntity entity = null;

	boolean logResult = false;
}
