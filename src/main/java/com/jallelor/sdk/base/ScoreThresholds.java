/*
 * Immutable bundle of numeric limits, geometry, switches and optional timings, all set once in the
 * constructor; only enabled can change afterwards. The 25 primitive settings must always be given,
 * while the 14 boxed Double settings may be null.
 */
package com.jallelor.sdk.base;

public final class ScoreThresholds {
    /**
     * Never set by the constructor, so it starts false until a caller assigns it.
     */
    public boolean enabled;
    public final double lowerBound;
    public final double upperBound;
    public final double centerX;
    public final double centerY;
    public final double radius;
    public final double margin;
    public final double scale;
    public final double offset;
    /**
     * Filled from the constructor parameter named masked.
     */
    public final boolean flipped;
    /**
     * Filled from the constructor parameter named mask.
     */
    public final double tolerance;
    public final boolean mirrored;
    public final double gain;
    public final double decay;
    public final double limit;
    public final boolean inverted;
    public final double bias;
    public final double weight;
    public final double minSize;
    public final boolean verbose;
    /**
     * Filled from the constructor parameter named scoring.
     */
    public final boolean strict;
    /**
     * Filled from the constructor parameter named show.
     */
    public final boolean visible;
    public final double maxSize;
    public final boolean locked;
    /**
     * Filled from the constructor parameter named loop.
     */
    public final boolean closed;
    public final double ratio;
    /**
     * This and the boxed fields after it hold null when the caller passes no value, so unboxing
     * them without a check throws.
     */
    public final Double timeoutMs;
    public final Double delayMs;
    public final Double startMs;
    public final Double endMs;
    public final Double intervalMs;
    public final Double holdMs;
    public final Double speed;
    public final Double fadeMs;
    public final Double durationMs;
    public final Double pauseMs;
    public final Double phase;
    public final Double angle;
    public final Double sweep;
    public final Double sampleRate;

    /**
     * All 39 parameters are positional and many share a type, so swapping two doubles or two
     * booleans compiles without error. Order follows the field list except that delayMs arrives as
     * delayMs2.
     */
    public ScoreThresholds(final double lowerBound, final double upperBound, final double centerX, final double centerY, final double radius, final double margin, final double scale, final double offset, final boolean masked, final double mask, final boolean mirror, final double gain, final double decay, final double limit, final boolean invert, final double bias, final double weight, final double minSize, final boolean verbose, final boolean scoring, final boolean show, final double maxSize, final boolean locked, final boolean loop, final double ratio, final Double timeoutMs, final Double delayMs2, final Double startMs, final Double endMs, final Double intervalMs, final Double holdMs, final Double speed, final Double fadeMs, final Double durationMs, final Double pauseMs, final Double phase, final Double angle, final Double sweep, final Double sampleRate) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.margin = margin;
        this.scale = scale;
        this.offset = offset;
        this.flipped = masked;
        this.tolerance = mask;
        this.mirrored = mirror;
        this.gain = gain;
        this.decay = decay;
        this.limit = limit;
        this.inverted = invert;
        this.bias = bias;
        this.weight = weight;
        this.minSize = minSize;
        this.verbose = verbose;
        this.strict = scoring;
        this.visible = show;
        this.maxSize = maxSize;
        this.locked = locked;
        this.closed = loop;
        this.ratio = ratio;
        this.timeoutMs = timeoutMs;
        this.delayMs = delayMs2;
        this.startMs = startMs;
        this.endMs = endMs;
        this.intervalMs = intervalMs;
        this.holdMs = holdMs;
        this.speed = speed;
        this.fadeMs = fadeMs;
        this.durationMs = durationMs;
        this.pauseMs = pauseMs;
        this.phase = phase;
        this.angle = angle;
        this.sweep = sweep;
        this.sampleRate = sampleRate;
    }
}
