/*
 * UI-thread step that puts the bitmap held by the download thread's dialog into the given image
 * view.
 */
package garteto.breed;

import android.widget.ImageView;

class ImageSetter implements Runnable {
    final ImageDownloadThread thread;
    private final ImageView view;

    ImageSetter(ImageDownloadThread thread, ImageView view) {
        this.thread = thread;
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageBitmap(thread.dialog.bitmap);
    }
}
