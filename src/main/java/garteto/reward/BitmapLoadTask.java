/*
 * Downloads a shop image for one goal in the background and attaches it to that goal on the UI
 * thread. doInBackground calls loadBitmap, which stores the goal in a field. onPostExecute then
 * passes the result to applyBitmap, which reads that same field, so each instance serves a single
 * execute call.
 */
package garteto.reward;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import garteto.model.Goal;
import garteto.net.HttpUtils;

class BitmapLoadTask extends AsyncTask<Goal, Integer, Bitmap>
{
    final GoalManager owner;
    /**
     * Set in loadBitmap on the background thread, then read and cleared in applyBitmap on the UI
     * thread.
     */
    Goal goal;

    BitmapLoadTask(GoalManager _owner)
    {
        owner = _owner;
    }

    @Override
    protected Bitmap doInBackground(Goal... params) {
        Bitmap bitmap = loadBitmap(params);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        applyBitmap(result);
    }

    protected Bitmap loadBitmap(Goal... goals)
    {
        Bitmap bmp = null;

        // Only the first argument is used; ImageLoadTask passes exactly one goal.
        goal = goals[0];

        // While shop data is not loaded, no request is made and null is returned.
        if (ShopManager.loaded)
        {
            try
            {
                // The goal's value, as text, is the shop item key whose image URL is fetched and
                // routed through HttpUtils.
                String url = ShopManager.getInstance().findItem(String.valueOf(goal.value)).getImageUrl();

                URL myFileUrl = new URL(HttpUtils.route(url));
                HttpURLConnection connection = (HttpURLConnection) myFileUrl.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream is = connection.getInputStream();
                BufferedInputStream bis  = new BufferedInputStream(is);
                bmp = BitmapFactory.decodeStream(bis);

            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return bmp;
    }

    protected void applyBitmap(Bitmap bitmap)
    {
        if (goal != null)
        {
            goal.setBitmap(bitmap);
            // Clearing the flag that GoalManager.getGoalBitmap sets lets a later call start a new
            // download when this one returned null.
            goal.completed = false;

            // Resetting the open progress dialog redraws it with the new image.
            if (owner.dialogShowing)
                owner.progressDialog.reset();

            goal = null;
        }
    }
}
