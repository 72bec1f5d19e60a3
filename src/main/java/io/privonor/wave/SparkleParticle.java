package io.privonor.wave;

/** One star of a SparkleContainerLayout: position, motion, size, age and colour. */
public final class SparkleParticle {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float radius;
    public float lifetime;
    public float age;
    public int alpha;
    public int color;
    public float angle;
    public float angularVelocity;
}
