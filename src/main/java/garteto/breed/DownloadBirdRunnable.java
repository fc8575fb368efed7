/*
 * Downloads a bird's XML resource in the background, then posts the bird to the game thread and
 * dismisses the loading indicator. A JSON error shows one toast. Any other failure deletes the
 * partly downloaded XML file and the bird's color image folder from the external cache, but only
 * when their canonical paths resolve under the cache directory, then shows a different toast.
 */
package garteto.breed;

import android.os.Environment;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.download.CageDownloader;
import garteto.model.Bird2;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadBirdRunnable
  implements Runnable
{
  private final JSONObject object;
  private final Bird2 bird;
  private final GameScreen cache;

  DownloadBirdRunnable(JSONObject object, Bird2 bird, GameScreen cache)
  {
    this.object = object;
    this.bird = bird;
    this.cache = cache;
  }

  @Override
  public void run() {
    SinLog.logDebug("downloading...");
    // Stays null until the name is read, so cleanup skips the XML file when reading "resources"
    // failed.
    String birdXml = null;
    try {
      birdXml = this.object.getJSONObject("resources").getString("bird_xml");
      CageDownloader.downloadBirdXml(this.object.getJSONObject("resources"));
      SinLog.logDebug("adding bird");
      // Runs only after the download returns without throwing, so a failed download never adds the
      // bird.
      BirdlandGame.getInstance().postToGameThread(new AddDownloadedBirdRunnable(this.cache, this.bird));
      BirdlandGame.getInstance().activity.dismissLoading();
    } catch (JSONException e) {
      e.printStackTrace();

      BirdlandGame.getInstance().postToUiThread(new ShowDownloadErrorToast());
    }
    catch (Exception e)
    {
      e.printStackTrace();

      // remove partially downloaded files
      File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/");
      if (birdXml != null) {
        File xmlFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + birdXml);
        // Keeps a name such as "../x" from resolving outside the cache before deletion.
        if (isInsideDir(cacheDir, xmlFile)) {
          CageDownloader.deleteRecursively(xmlFile);
        }
      }

      File colorsDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdImageDir + "/" + this.bird.colors);
      if (isInsideDir(cacheDir, colorsDir)) {
        CageDownloader.deleteRecursively(colorsDir);
      }

      BirdlandGame.getInstance().postToUiThread(new ShowDownloadFailedToast());
    }
  }

  private static boolean isInsideDir(File base, File target) {
    try {
      String basePath = base.getCanonicalPath();
      String targetPath = target.getCanonicalPath();
      // The appended separator rejects sibling folders sharing the prefix, such as ".cache2", and
      // the cache directory itself.
      return targetPath.startsWith(basePath + File.separator);
    } catch (IOException e) {
      // A path that cannot be resolved counts as outside, so nothing is deleted.
      return false;
    }
  }
}
