/*
 * Sends one handled-error report to the reports server from its own thread, so callers such as
 * BirdlandApi.reportException return at once. run gathers app and device details, the message,
 * play time and the current userId into a UTF-8 form body and posts it once. The response is not
 * read, and any failure is only printed.
 */
package garteto.birdland;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import garteto.net.HttpUtils;
import garteto.reward.GamePreferences;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class ExceptionReporter extends Thread {

    private final Context context;
    private final String stackTrace;

    ExceptionReporter(Context context, String stackTrace){
        this.context = context;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        try {
            // Minutes since the last recorded entry time: a gap of 90000 ms gives 1.5.
            float timePlayed = (System.currentTimeMillis() - GamePreferences.getInstance().getLastInTime()) / 60000.0f;

            DefaultHttpClient httpClient = new DefaultHttpClient();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            HttpPost httpPost = new HttpPost(HttpUtils.route("http://reports-server.example/exception_handler/exception.php"));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("SECURITY_TOKEN", "YOUR_SECURITY_TOKEN"));
            // The _handledexceptions suffix here and the handled=1 pair below mark the report as a
            // handled exception.
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_VERSION", packageInfo.versionName + "_handledexceptions"));
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_PACKAGE", packageInfo.packageName));
            nameValuePairs.add(new BasicNameValuePair("PHONE_MODEL", android.os.Build.MODEL));
            nameValuePairs.add(new BasicNameValuePair("ANDROID_VERSION", android.os.Build.VERSION.RELEASE));
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_STACKTRACE", stackTrace));
            // userId is read when the thread runs, so it reflects the value at that moment rather
            // than when the report was requested.
            nameValuePairs.add(new BasicNameValuePair("ADDITIONAL_DATA", "socialin_id:" + BirdlandApi.userId + ", play_time_minutes:" + timePlayed));
            nameValuePairs.add(new BasicNameValuePair("handled", "1"));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

            httpPost.setEntity(entity);
            httpClient.execute(httpPost);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
