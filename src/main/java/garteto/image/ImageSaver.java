package garteto.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

	/**
	 * Returns null if writing fails; a null directory means the Birdland folder under external
	 * storage.
	 */
	public static File saveImage(String directory, String fileName, Bitmap bitmap, Context context, Bitmap.CompressFormat format, boolean scan) {
		File folder = new File(Environment.getExternalStorageDirectory(), directory != null ? directory : "Birdland");
		folder.mkdirs();
		File file = new File(folder, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest; PNG ignores the value.
			bitmap.compress(format, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (scan) {
			// The scan makes the new file visible to media apps.
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
		}
		return file;
	}
}
