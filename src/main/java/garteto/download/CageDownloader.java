/*
 * Fetches cage, bird and item assets from the server into a cache under external storage and
 * records where they live. loadCageResourcesAsync requests a cage's resource list, and its
 * callback runs loadCageResources, which fills Paths and the Cage and fetches each missing file
 * through getCachedFile. getCachedFile streams a missing file into place over a no-cache
 * connection. cachePath maps each server-relative path to a storage-relative one and rejects paths
 * that resolve outside the cache.
 */
package garteto.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.socialin.android.SinLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import garteto.net.HttpUtils;
import garteto.birdland.BirdlandApi;
import garteto.birdland.ResponseListener;
import garteto.model.Bird2;
import garteto.model.Cage;
import garteto.model.ItemAsset;
import garteto.ui.AppUtils;
import garteto.ui.Callback;
import garteto.ui.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CageDownloader implements Callback {

	public CageDownloader() {
		super();
	}

	/**
	 * Picks an asset size from the screen width: 320 maps to "low", and 480 and 752 map to
	 * "medium". Any other width also gets "medium", but it is first reported to the API as an
	 * exception.
	 */
	public static void loadCageResourcesAsync(final Cage cage, ResponseListener callback, final ProgressListener listener) {
		String size = null;

		if (Paths.screenSize[0] == 320)
			size = "low";
		else if (Paths.screenSize[0] == 480)
			size = "medium";
		else if (Paths.screenSize[0] == 752)
			size = "medium";
		else {
			size = "medium";
			BirdlandApi.reportException("Size is not detected. size[0]: " + Paths.screenSize[0] + " size[1]: " + Paths.screenSize[1], BirdlandGame.getInstance().activity);
		}
		
		SinLog.logDebug("loadCageResourcesAsync new thread");
		
		// Downloads and the caller's listener are handled by CageLoadCallbackTask once the API
		// responds.
		BirdlandApi.getResources(size, cage.cageId, Paths.animQuality, new CageLoadCallbackTask(cage, listener, callback));

	}

	/**
	 * Expects the keys url, birds, items, birds_xmls and back. A missing key throws JSONException
	 * and leaves resLoaded unset, because resLoaded is only set after every download completes.
	 */
	public static void loadCageResources(final JSONObject jsonObject, Cage cage, ProgressListener listener) throws IOException, JSONException {
		SinLog.logDebug("loadCageResources, Global.SIZE[0]: " + Paths.screenSize[0]);
		
		if (listener != null)
			listener.onProgress(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.loading_message)));

		String url = jsonObject.getString("url");
		// Stored globally so that downloadResource can later fetch more files from the same server
		// root.
		Paths.url = url;

		if (listener != null)
			listener.onProgress(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.loading_message_part_1)));
		JSONArray birds = jsonObject.getJSONArray("birds");
		
		// bird image root: two levels above the first image of the first bird
		if (birds.length() > 0) {
			JSONArray img_names = ((JSONObject) birds.get(0)).getJSONArray("images");
			if (img_names.length() > 0) {
				// Paths here need at least two slashes: "a/b/red/x.png" gives "a/b/red", and then
				// birdImageDir becomes "a/b".
				String path = img_names.getString(0).substring(0, img_names.getString(0).lastIndexOf('/'));
				Paths.birdImageDir = path.substring(0, path.lastIndexOf('/'));
			}
		}
		

		for (int i = 0; i < birds.length(); i++) {
			JSONArray img_names = ((JSONObject) birds.get(i)).getJSONArray("images");

			for (int j = 0; j < img_names.length(); j++) {
				String img_path = img_names.getString(j);
				String path = img_path.substring(0, img_path.lastIndexOf("/"));
				// The color is the image's parent directory name, so "a/b/red/x.png" gives "red".
				String color = path.substring(path.lastIndexOf("/") + 1, path.length());
				ArrayList<Bird2> infos = cage.getBirdsByColor(color);
				// An image is skipped when the cage has no bird of that color or the first such
				// bird is embedded.
				if (infos.size() == 0 || infos.get(0).fromEmbed)
					continue;

				String dirRelativeToRoot = cachePath(img_path);
				getCachedFile(url + img_names.get(j), dirRelativeToRoot, null);
			}
		}

		if (listener != null)
			listener.onProgress(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.loading_message_part_2)));
		JSONArray items = jsonObject.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			ItemAsset info = new ItemAsset();
			// Items flagged with embed 1 are still registered in itemPaths under their name, but
			// their files are not downloaded.
			info.loaded = item.optInt("embed", 0) == 1;
			
			info.localPath = item.getString("name");
			JSONArray images = item.getJSONArray("images");
			// remotePath is the directory of the item's first image; an item with an empty images
			// array throws here.
			info.remotePath = images.getString(0).substring(0, images.getString(0).lastIndexOf("/"));
			
			cage.itemPaths.put(info.localPath, info);

			if(info.loaded) continue;
			
			for (int j = 0; j < images.length(); j++) {
				getCachedFile(url + images.get(j), cachePath(String.valueOf(images.get(j))), null);
			}
		}

		JSONArray birdXmls = jsonObject.getJSONArray("birds_xmls");
		if (birdXmls.length() > 0) {
			// birdXmlDir is the directory of the first bird XML path, so "x/birds/a.xml" gives
			// "x/birds".
			Paths.birdXmlDir = birdXmls.getString(0).substring(0, birdXmls.getString(0).lastIndexOf('/'));
		}
		
		for (int i = 0; i < birdXmls.length(); i++) {
			String xmlPath = birdXmls.getString(i);

			getCachedFile(url + xmlPath, cachePath(xmlPath), null);
		}

		if (listener != null)
			listener.onProgress(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.loading_message_part_5)));
		// Embedded cages skip downloading the background, but note records the background path in
		// both cases.
		if(!cage.fromEmbed) getCachedFile(url + jsonObject.getString("back"), cachePath(jsonObject.getString("back")), null);
		cage.note = jsonObject.getString("back");

		cage.resLoaded = true;
	}

	/**
	 * Fetches one bird's XML and images from a JSON object with url, bird_xml and bird.images;
	 * files already in the cache are not fetched again.
	 */
	public static void downloadBirdXml(JSONObject jsonObject) throws IOException, JSONException {
		String url = jsonObject.getString("url");

		String xmlPath = jsonObject.getString("bird_xml");

		String dirRelativeToRoot = cachePath(xmlPath);
		getCachedFile(url + xmlPath, dirRelativeToRoot, null);

		JSONObject bird = jsonObject.getJSONObject("bird");
		JSONArray images = bird.getJSONArray("images");
		for (int i = 0; i < images.length(); i++) {
			getCachedFile(url + images.get(i), cachePath(String.valueOf(images.get(i))), null);
		}
	}

	/**
	 * A null description returns without calling the callback. Otherwise CageDownloadTask runs on
	 * a new thread, so the callback fires on that thread.
	 */
	public static void downloadCageAsync(final JSONObject jsonObject, final Bird2 bird, final DownloadCallback callback) {
		if (jsonObject == null)
			return;
		
		new Thread(new CageDownloadTask(jsonObject, bird, callback)).start();
	}

	/**
	 * Same pattern for one item: each entry of item.images is fetched from url plus that entry.
	 */
	public static void downloadItemImages(JSONObject jsonObject) throws IOException, JSONException {
		String url = jsonObject.getString("url");

		JSONObject item = jsonObject.getJSONObject("item");
		JSONArray images = item.getJSONArray("images");
		for (int i = 0; i < images.length(); i++) {
			getCachedFile(url + images.get(i), cachePath(String.valueOf(images.get(i))), null);
		}
	}

	/**
	 * Uses the server root that loadCageResources stored in Paths.url, so it is meant to run after
	 * a cage load.
	 */
	public static void downloadResource(String path) throws IOException {
		String url = Paths.url;

		String dirRelativeToRoot = cachePath(path);
		getCachedFile(url + path, dirRelativeToRoot, null);
	}

	/**
	 * Returns the path relative to external storage, so "birds/a.png" becomes the cache directory
	 * path plus "/birds/a.png". Both paths are made canonical first, so a path that leaves the
	 * cache or names the cache itself raises IOException.
	 */
	private static String cachePath(String relative) throws IOException {
		String dirRelativeToRoot = "/Android/data/com.calnoria.android.game.petgame/.cache/" + relative;
		File base = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.calnoria.android.game.petgame/.cache").getCanonicalFile();
		File target = new File(Environment.getExternalStorageDirectory() + dirRelativeToRoot).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator))
			throw new IOException("Invalid resource path: " + relative);
		return dirRelativeToRoot;
	}

	/**
	 * Only existence is checked: an existing file is returned without contacting the server,
	 * whatever its contents. If a listener is given, it receives a progress line naming the file.
	 */
	public static File getCachedFile(String urlString, String dirRelativeToRoot, ProgressListener listener) throws IOException {
		File img = new File(Environment.getExternalStorageDirectory() + dirRelativeToRoot);
		if (!img.exists()) {
			String name = dirRelativeToRoot.substring(dirRelativeToRoot.lastIndexOf("/") + 1, dirRelativeToRoot.length());
			if (listener != null)
				listener.onProgress(String.valueOf(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.loading_resources_progress1) + "") + " " + name
						+ " file..."));

			img = downloadImage(urlString, dirRelativeToRoot);
		}

		return img;
	}

	/**
	 * Splits the storage-relative path at the last slash into a directory and a file name for
	 * HttpUtils.saveStream.
	 */
	public static File downloadImage(String urlString, String dirRelativeToRoot) throws IOException {
		// The random ?t= suffix appears only in this log line; the request uses urlString
		// unchanged.
		SinLog.logDebugWithTagValues("NetUtils.downloadImage()-", new Object[] { urlString + "?t="
				+ Math.random(), " dirRelativeToRoot:", dirRelativeToRoot });
		long startTime = System.currentTimeMillis();
		InputStream is = openConnection2(urlString);
		String path = dirRelativeToRoot;
		String dir = path.substring(0, path.lastIndexOf("/"));
		String imageName = path.substring(path.lastIndexOf("/") + 1, path.length());
		File file = HttpUtils.saveStream(dir, imageName, is);
		SinLog.logDebugWithTagValues("~NetUtils.downloadImage()-", new Object[] { urlString, " downloadTime:", Long.valueOf(System
				.currentTimeMillis() - startTime) });
		return file;
	}

	public static InputStream openConnection2(String urlString) throws IOException {
		URL url = new URL(HttpUtils.route(urlString));

		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

		configureNoCache(urlConnection);

		// getInputStream sends the request, and an HTTP error status makes it throw IOException.
		return new BufferedInputStream(urlConnection.getInputStream());
	}

	public static void configureNoCache(HttpURLConnection urlConnection) throws ProtocolException {
		// setDefaultUseCaches changes the default for connections opened later, not just this one.
		urlConnection.setDefaultUseCaches(false);
		urlConnection.setAllowUserInteraction(true);
		urlConnection.setUseCaches(false);
		urlConnection.setRequestMethod("GET");

		urlConnection.setRequestProperty("Pragma", "no-cache");
		urlConnection.setRequestProperty("Cache-Control", "no-cache");
		urlConnection.setRequestProperty("Expires", "-1");
	}

	// Deletes all files and subdirectories under dir, then dir itself.
	// Returns whether dir itself was deleted.
	public static boolean deleteRecursively(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				deleteRecursively(new File(dir, children[i]));
			}

		}
		// The directory is now empty so delete it
		return dir.delete();
	}

	/**
	 * Returns true only when HttpUtils.removeFile completes without throwing; any exception is
	 * logged and reported as false.
	 */
	public static boolean deleteCache(String path) {
		boolean result = false;
		try {
			HttpUtils.removeFile(path, false);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	
	/**
	 * The local path is name plus the file name taken from path, and the file is downloaded first
	 * if missing. Returns null if any step throws, and decodeStream itself can return null for
	 * data it cannot decode.
	 */
	static public Bitmap loadBitmap(String path, String name) {
		Bitmap image = null;
		try {
			File file = getCachedFile(path, name + AppUtils.getFileName(path), null);
			FileInputStream fs = new FileInputStream(file);

			image = BitmapFactory.decodeStream(fs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}
}
