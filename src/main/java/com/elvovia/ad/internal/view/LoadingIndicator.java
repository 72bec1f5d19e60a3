/*
 * Draws a white three-quarter arc with a 6px stroke. While animated, it spins once per second
 * around its centre; stopAnimation clears the rotation.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** A spinning arc shown while the player loads or buffers. */
public final class LoadingIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(0xFFFFFFFF);
    }

    public void startAnimation() {
        // A pivot at 50% of the view's own width and height keeps the rotation about its centre.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        // Linear interpolation keeps the speed constant, so each repeat joins the next without a
        // pause.
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }

    public void stopAnimation() {
        clearAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the stroke inside the bounds; for example, a 96x96
        // view draws its arc in the box from 6 to 90.
        float inset = paint.getStrokeWidth();
        // The arc sweeps 270 degrees from the 3 o'clock position, leaving a quarter gap.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0f, 270f, false, paint);
    }
}
