/*
 * Receives readable status text while cage resources download.
 */
package garteto.download;

public interface ProgressListener {
    public void onProgress(String message);
}
