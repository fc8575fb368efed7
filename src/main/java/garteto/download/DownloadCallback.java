/*
 * Outcome hook for CageDownloadTask, which passes the success flag and the bird.
 */
package garteto.download;

public interface DownloadCallback {
    public void onResult(boolean success, Object result);
}
