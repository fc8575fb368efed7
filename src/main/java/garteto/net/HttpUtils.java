package garteto.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

import garteto.download.CageDownloader;

import org.apache.http.HttpResponse;

public class HttpUtils {

	public static final String SERVER_PROPERTY = "birdland.server";

	// the one host setting: when the property is set, the scheme and host of url are replaced by its value
	public static String route(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		// An unset or empty property leaves the url unchanged.
		if (server == null || server.length() == 0)
			return url;
		// replaceFirst treats $ and backslash in the value as group references.
		return url.replaceFirst("^https?://[^/?]*", server);
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when no network is active.
		return info != null && info.isConnected();
	}

	public static String readResponse(HttpResponse response) throws IOException {
		return readString(response.getEntity().getContent());
	}

	public static String readString(InputStream is) throws IOException {
		// The body is always decoded as UTF-8, whatever charset the response declares.
		Reader reader = new InputStreamReader(is, "UTF-8");
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int n;
		try {
			while ((n = reader.read(buffer)) != -1)
				sb.append(buffer, 0, n);
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	// dir is relative to the external storage root
	public static File saveStream(String dir, String name, InputStream is) throws IOException {
		// dir is appended to the root path as given, so it must start with a separator.
		File folder = new File(Environment.getExternalStorageDirectory() + dir);
		folder.mkdirs();
		File file = new File(folder, name);
		OutputStream os = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int n;
		try {
			while ((n = is.read(buffer)) != -1)
				os.write(buffer, 0, n);
		} finally {
			// Both streams are closed even if the copy fails, the caller's input stream included.
			os.close();
			is.close();
		}
		return file;
	}

	// path is relative to the external storage root
	public static void removeFile(String path, boolean recursive) {
		// path is appended as given, so it must start with a separator.
		File file = new File(Environment.getExternalStorageDirectory() + path);
		if (recursive)
			CageDownloader.deleteRecursively(file);
		else
			file.delete();
	}
}
