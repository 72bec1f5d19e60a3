/*
 * Frame layout that, after a normal measure, reshapes itself to a target width-to-height ratio
 * using the chosen resize mode, then measures its children again at the exact new size. A ratio of
 * zero or less leaves normal measuring unchanged. Each measure pass that applies a ratio posts a
 * relayout task unless it is already pending.
 */
package io.privonor.wave.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.privonor.wave.RelayoutTask;
import io.privonor.wave.ResizeMode;

public final class AspectRatioFrameLayout extends FrameLayout {
   public static final int DEFAULT_MODE = 0;
   private float aspectRatio;
   /**
    * The posted flag is set before posting, which stops the same task from being queued twice.
    */
   private final RelayoutTask relayoutTask = new RelayoutTask(this);
   private ResizeMode resizeMode;

   public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.resizeMode = ResizeMode.FIT;
   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (!(this.aspectRatio <= 0.0F)) {
         int width = this.getMeasuredWidth();
         int height = this.getMeasuredHeight();
         float currentRatio = (float)width / (float)height;
         // Positive when the target is wider than the measured box: a target of 2.0 in a 1000x1000
         // box gives 2.0 / 1.0 - 1 = 1.0.
         float difference = this.aspectRatio / currentRatio - 1.0F;
         // within tolerance: keep the measured size
         if (Math.abs(difference) <= 0.01F) {
            RelayoutTask task = this.relayoutTask;
            if (!task.posted) {
               task.posted = true;
               task.view.post(task);
            }
         } else {
            switch (this.resizeMode) {
               case FIXED_WIDTH:
                  height = (int)((float)width / this.aspectRatio);
                  break;
               case FIXED_HEIGHT:
                  width = (int)((float)height * this.aspectRatio);
                  break;
               case ZOOM:
                  // ZOOM grows the short side to cover the box, so the 1000x1000 example becomes
                  // 2000x1000.
                  if (difference > 0.0F) {
                     width = (int)((float)height * this.aspectRatio);
                     break;
                  }

                  height = (int)((float)width / this.aspectRatio);
                  break;
               case FIT:
                  // FIT shrinks the long side to fit inside the box, so the same example becomes
                  // 1000x500.
                  if (difference > 0.0F) {
                     height = (int)((float)width / this.aspectRatio);
                     break;
                  }

                  width = (int)((float)height * this.aspectRatio);
                  break;
               default:
                  break;
            }

            RelayoutTask task = this.relayoutTask;
            if (!task.posted) {
               task.posted = true;
               task.view.post(task);
            }
            // 1073741824 is MeasureSpec.EXACTLY, which forces the computed size on this view and
            // its children.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
         }
      }

   }

   public final void setAspectRatio(float aspectRatio) {
      if (this.aspectRatio != aspectRatio) {
         this.aspectRatio = aspectRatio;
         this.requestLayout();
      }

   }

   public final void setResizeMode(ResizeMode resizeMode) {
      if (this.resizeMode != resizeMode) {
         this.resizeMode = resizeMode;
         this.requestLayout();
      }

   }
}
