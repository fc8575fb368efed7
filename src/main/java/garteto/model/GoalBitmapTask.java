/*
 * A Runnable posted to the UI thread that hands a decoded bitmap to its goal through
 * setBitmapQuietly.
 */
package garteto.model;

import android.graphics.Bitmap;

class GoalBitmapTask implements Runnable {

   private final Bitmap bitmap;
   final Goal goal;


   GoalBitmapTask(Goal goal, Bitmap bitmap) {
      this.goal = goal;
      this.bitmap = bitmap;
   }

   @Override
   public void run() {
      this.goal.setBitmapQuietly(this.bitmap);
   }
}
