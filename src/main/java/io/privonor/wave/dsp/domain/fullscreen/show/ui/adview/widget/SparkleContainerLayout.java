/*
 * Draws a ring of 51 small five-pointed star particles that start just outside the edges of this
 * FrameLayout and drift, spin and fade over whatever the layout holds. An endlessly repeating
 * ValueAnimator is used only as a frame tick. On each tick, onAnimationUpdate moves every
 * particle, respawns any that are past their lifetime, and invalidates so onDraw repaints them.
 * The running flag ties the two together: start and stop switch it along with the animator, and
 * onDraw paints nothing while it is false.
 */
package io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import io.privonor.wave.SparkleParticle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

public final class SparkleContainerLayout extends FrameLayout {
    /**
     * Particle objects are created once in the constructor and reused; resetParticle overwrites
     * their fields instead of allocating new ones.
     */
    private final ArrayList<SparkleParticle> particles;
    private final Paint paint;
    private final Path path;
    private final ValueAnimator animator;
    /**
     * Guards start and stop against repeat calls, and gates onDraw.
     */
    private boolean running;
    private final List<Integer> colors;
    public SparkleContainerLayout(final Context context) {
        super(context);
        this.particles = new ArrayList<SparkleParticle>();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the star edges.
        this.paint = new Paint(1);
        this.path = new Path();
        this.colors = CollectionsKt.listOf(Color.parseColor("#FF3700B3"), Color.parseColor("#FFFF8D"), Color.parseColor("#B2EBF2"), Color.parseColor("#FFCCBC"));
        final ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE, so updates keep coming until stop cancels the animator.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onAnimationUpdate(this, animation));
        this.animator = animator;
        // ViewGroups skip onDraw by default; without this the stars would never be painted.
        this.setWillNotDraw(false);
        this.paint.setStyle(Paint.Style.FILL);
        // The particles are spawned using getWidth and getHeight as they are at this moment.
        for (int i = 0; i < 51; ++i) {
            this.particles.add(this.createParticle());
        }
    }
    /**
     * Only the first call after construction or a stop starts the animator; later calls do
     * nothing.
     */
    public final void start() {
        if (!this.running) {
            this.running = true;
            this.animator.start();
        }
    }
    /**
     * Cancelling stops the ticks, then the zeroed alpha and the repaint clear the stars from the
     * screen.
     */
    public final void stop() {
        if (this.running) {
            this.running = false;
            this.animator.cancel();
            final Iterator<SparkleParticle> iterator = this.particles.iterator();
            while (iterator.hasNext()) {
                iterator.next().alpha = 0;
            }
            this.invalidate();
        }
    }
    /**
     * Stopping here ends the endless animator, so it no longer ticks and invalidates a view that
     * has left the window.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stop();
        this.clearAnimation();
    }
    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.running) {
            for (final SparkleParticle sparkleParticle : this.particles) {
                // setColor also sets the paint's alpha from the color, so setAlpha must come after
                // it for the fade to show.
                this.paint.setColor(sparkleParticle.color);
                this.paint.setAlpha(sparkleParticle.alpha);
                // The inner vertices sit at half the outer radius, which gives the star its
                // points.
                final float innerRadius = sparkleParticle.radius / 2.0f;
                this.path.reset();
                // Ten vertices spaced 36 degrees apart make one full turn, with outer and inner
                // points alternating.
                final float angleStep = (float)(3.141592653589793 / 5);
                final float rotation = (float)Math.toRadians(sparkleParticle.angle);
                // Five-pointed star: alternate between outer and inner radius
                this.path.moveTo(sparkleParticle.x + sparkleParticle.radius * (float)Math.cos(rotation), sparkleParticle.y + sparkleParticle.radius * (float)Math.sin(rotation));
                for (int i = 1; i < 10; ++i) {
                    // Vertex 0 is the outer point added by moveTo; odd vertices are inner and even
                    // ones outer, so i=1 is inner at rotation+36°, i=2 is outer at rotation+72°,
                    // and so on.
                    final float pointRadius = (i % 2 == 0) ? sparkleParticle.radius : innerRadius;
                    final float pointAngle = rotation + i * angleStep;
                    this.path.lineTo(sparkleParticle.x + pointRadius * (float)Math.cos(pointAngle), sparkleParticle.y + pointRadius * (float)Math.sin(pointAngle));
                }
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
        }
    }
    /**
     * Sizes are read when the method is called, so particles respawned after layout use the
     * current bounds.
     */
    private final void resetParticle(final SparkleParticle sparkleParticle) {
        final int spanWidth = this.getWidth() + 12;
        final int spanHeight = this.getHeight() + 12;
        final int edge = spanWidth * 2;
        final int perimeter = spanHeight * 2 + edge;
        // Pick a random point on the perimeter just outside the view bounds
        final float position = Random.Default.nextFloat() * perimeter;
        // The perimeter is unrolled as top, right, bottom, left, 6px outside the view. For a
        // 100x200 view, spanWidth=112, spanHeight=212, perimeter=648; position 150 falls on the
        // right edge at x=106, y=32, and position 400 on the bottom at x=70, y=206.
        if (position < spanWidth) {
            sparkleParticle.x = position - 6.0f;
            sparkleParticle.y = -6.0f;
        }
        else if (position < spanWidth + spanHeight) {
            sparkleParticle.x = this.getWidth() + 6.0f;
            sparkleParticle.y = position - spanWidth - 6.0f;
        }
        else if (position < edge + spanHeight) {
            sparkleParticle.x = position - spanWidth - spanHeight - 6.0f;
            sparkleParticle.y = this.getHeight() + 6.0f;
        }
        else {
            sparkleParticle.x = -6.0f;
            sparkleParticle.y = position - edge - spanHeight - 6.0f;
        }
        // Each velocity component lies in [-2, 2) pixels per tick, so a particle may drift inward
        // or away from the view.
        sparkleParticle.velocityX = Random.Default.nextFloat() * 4.0f - 2.0f;
        sparkleParticle.velocityY = Random.Default.nextFloat() * 4.0f - 2.0f;
        // The outer radius is between 3 and 8 pixels.
        sparkleParticle.radius = Random.Default.nextFloat() * 5.0f + 3.0f;
        // Lifetime and age are counted in animator ticks, not milliseconds, so on-screen life
        // depends on the frame rate.
        sparkleParticle.lifetime = Random.Default.nextFloat() * 100.0f + 50.0f;
        sparkleParticle.age = 0.0f;
        sparkleParticle.alpha = 255;
        sparkleParticle.color = CollectionsKt.random(this.colors, Random.Default).intValue();
        sparkleParticle.angle = Random.Default.nextFloat() * 360.0f;
        // Spin is between -1 and 1 degree per tick.
        sparkleParticle.angularVelocity = Random.Default.nextFloat() * 2.0f - 1.0f;
    }
    private final SparkleParticle createParticle() {
        final SparkleParticle instance = new SparkleParticle();
        this.resetParticle(instance);
        return instance;
    }
    /**
     * Repeats the setup in the single-argument constructor.
     */
    public SparkleContainerLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.particles = new ArrayList<SparkleParticle>();
        this.paint = new Paint(1);
        this.path = new Path();
        this.colors = CollectionsKt.listOf(Color.parseColor("#FF3700B3"), Color.parseColor("#FFFF8D"), Color.parseColor("#B2EBF2"), Color.parseColor("#FFCCBC"));
        final ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.setDuration(1000L);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onAnimationUpdate(this, animation));
        this.animator = animator;
        this.setWillNotDraw(false);
        this.paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 51; ++i) {
            this.particles.add(this.createParticle());
        }
    }
    /**
     * Repeats the same setup, passing the default style attribute to FrameLayout.
     */
    public SparkleContainerLayout(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.particles = new ArrayList<SparkleParticle>();
        this.paint = new Paint(1);
        this.path = new Path();
        this.colors = CollectionsKt.listOf(Color.parseColor("#FF3700B3"), Color.parseColor("#FFFF8D"), Color.parseColor("#B2EBF2"), Color.parseColor("#FFCCBC"));
        final ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.setDuration(1000L);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onAnimationUpdate(this, animation));
        this.animator = animator;
        this.setWillNotDraw(false);
        this.paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 51; ++i) {
            this.particles.add(this.createParticle());
        }
    }
    /**
     * The animated value is ignored; each call simply moves every particle one step.
     */
    private static final void onAnimationUpdate(final SparkleContainerLayout sparkleContainerLayout, final ValueAnimator valueAnimator) {
        for (final SparkleParticle sparkleParticle : sparkleContainerLayout.particles) {
            // A particle is respawned before it moves, so a respawned particle still advances one
            // step and begins at full opacity on this tick.
            if (sparkleParticle.age >= sparkleParticle.lifetime) {
                sparkleContainerLayout.resetParticle(sparkleParticle);
            }
            sparkleParticle.x += sparkleParticle.velocityX;
            sparkleParticle.y += sparkleParticle.velocityY;
            sparkleParticle.angle += sparkleParticle.angularVelocity;
            // Alpha falls in a straight line from 255 at age 0. With a lifetime of 100, age 50
            // gives 127.
            sparkleParticle.alpha = (int)(255.0f * (1.0f - sparkleParticle.age / sparkleParticle.lifetime));
            ++sparkleParticle.age;
        }
        // Requests a redraw so the new positions show on the next frame.
        sparkleContainerLayout.invalidate();
    }
}
