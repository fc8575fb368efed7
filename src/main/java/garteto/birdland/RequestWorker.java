package garteto.birdland;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import java.io.IOException;

import garteto.net.HttpUtils;
import garteto.reward.UserDataManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Single daemon thread that takes requests from BirdlandApi.requestQueue in order and sends them
 * one at a time.
 */
class RequestWorker extends Thread {

	private DefaultHttpClient client;

	RequestWorker() {
		super("birdland_api");
		// A daemon thread never keeps the process alive while it waits.
		setDaemon(true);
	}

	@Override
	public void run() {
		// The client is built on this thread and used only by it.
		client = new DefaultHttpClient(BirdlandApi.httpParams);
		while (true) {
			Request req;
			try {
				synchronized (BirdlandApi.requestQueue) {
					// Loop, since a wakeup does not prove the queue holds anything.
					while (BirdlandApi.requestQueue.isEmpty())
						BirdlandApi.requestQueue.wait();
					req = BirdlandApi.requestQueue.removeFirst();
				}
				// a failed send shows the network / server error dialog; its Retry (BirdlandApi.notifyWaiters) sends again
				while (!send(req)) {
					synchronized (BirdlandApi.requestQueue) {
						BirdlandApi.requestQueue.wait();
					}
				}
			} catch (InterruptedException e) {
				// Interruption is the only way out; a request awaiting retry is lost.
				return;
			}
		}
	}

	/**
	 * Returns false only after an IOException or a non-200 status, so the request is sent again;
	 * true also covers dropped requests and failed parses.
	 */
	private boolean send(Request req) {
		HttpUriRequest method;
		try {
			if (req.mode == 1) {
				HttpPost post = new HttpPost(req.url);
				post.setEntity(req.entity);
				method = post;
			} else {
				method = new HttpGet(req.url);
			}
		} catch (IllegalArgumentException e) { // a URL that cannot be sent: drop this request alone
			SinLog.logError("birdland_api " + req.apiName + ": " + e);
			return true;
		}

		String body;
		int status;
		try {
			HttpResponse response = client.execute(method);
			status = response.getStatusLine().getStatusCode();
			body = HttpUtils.readResponse(response);
		} catch (IOException e) {
			SinLog.logError("birdland_api " + req.apiName + ": " + e);
			BirdlandGame.getInstance().postToUiThread(new ServerErrorTask(-1));
			return false;
		}

		if (status != 200) {
			SinLog.logError("birdland_api " + req.apiName + ": status " + status);
			BirdlandGame.getInstance().postToUiThread(new ServerErrorTask(status));
			return false;
		}

		// Without a callback the body is never parsed.
		if (req.callback == null)
			return true;

		try {
			JSONObject json = new JSONObject(body);
			if (req.logResult)
				BirdlandApi.logResponse(req, json, req.apiName);
			req.callback.onSuccess(json);
			// Currency is updated only after onSuccess returns without throwing.
			if (json.has("money") && UserDataManager.getInstance() != null)
				UserDataManager.getInstance().updateCurrency(json);
		} catch (Exception e) {
			req.callback.onError(body, e);
		}
		return true;
	}
}
