package garteto.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import garteto.ui2.ResourceImages;

public final class LoadingIndicator extends LinearLayout
{
   private AnimationDrawable animation;

   public LoadingIndicator(Context context)
   {
      super(context);
      setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      setPadding(10, 10, 10, 10);
      LinearLayout frameHolder = new LinearLayout(context);
      // A fixed 52 x 29 px box; each frame is stretched to fill it.
      frameHolder.setLayoutParams(new LinearLayout.LayoutParams(52, 29));
      ImageView frameView = new ImageView(context);
      frameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      this.animation = new AnimationDrawable();
      // These offset/length pairs are the ImageSizeTables entries loading_frame_00 through
      // loading_frame_24, in order. If those tables change, these literals must change with them.
      this.animation.addFrame(ResourceImages.loadImage(41031, 5362), 50);
      this.animation.addFrame(ResourceImages.loadImage(176309, 5447), 50);
      this.animation.addFrame(ResourceImages.loadImage(111874, 5446), 50);
      this.animation.addFrame(ResourceImages.loadImage(72182, 5475), 50);
      this.animation.addFrame(ResourceImages.loadImage(20096, 5400), 50);
      this.animation.addFrame(ResourceImages.loadImage(154674, 5270), 50);
      this.animation.addFrame(ResourceImages.loadImage(98231, 5423), 50);
      this.animation.addFrame(ResourceImages.loadImage(57867, 5485), 50);
      this.animation.addFrame(ResourceImages.loadImage(7623, 5470), 50);
      this.animation.addFrame(ResourceImages.loadImage(133008, 5428), 50);
      this.animation.addFrame(ResourceImages.loadImage(124672, 5415), 50);
      this.animation.addFrame(ResourceImages.loadImage(83060, 5367), 50);
      this.animation.addFrame(ResourceImages.loadImage(33070, 5362), 50);
      this.animation.addFrame(ResourceImages.loadImage(169015, 5399), 50);
      this.animation.addFrame(ResourceImages.loadImage(105998, 5412), 50);
      this.animation.addFrame(ResourceImages.loadImage(66279, 5470), 50);
      this.animation.addFrame(ResourceImages.loadImage(14681, 5415), 50);
      this.animation.addFrame(ResourceImages.loadImage(139270, 5357), 50);
      this.animation.addFrame(ResourceImages.loadImage(92086, 5303), 50);
      this.animation.addFrame(ResourceImages.loadImage(52342, 5525), 50);
      this.animation.addFrame(ResourceImages.loadImage(46393, 5524), 50);
      this.animation.addFrame(ResourceImages.loadImage(0, 5487), 50);
      this.animation.addFrame(ResourceImages.loadImage(119216, 5456), 50);
      this.animation.addFrame(ResourceImages.loadImage(77657, 5403), 50);
      this.animation.addFrame(ResourceImages.loadImage(27818, 5252), 50);
      // Loops without end: 25 frames at 50 ms each make one cycle every 1250 ms.
      this.animation.setOneShot(false);
      this.animation.setVisible(true, true);
      frameView.setBackgroundDrawable(this.animation);
      frameHolder.addView(frameView);
      addView(frameHolder);
   }

   // Restarts the animation from its first frame
   public final void start()
   {
      // AnimationDrawable.start does nothing while the animation is already running, so stop has
      // to come first.
      this.animation.stop();
      this.animation.start();
   }

   public final void stop()
   {
      this.animation.stop();
   }
}
