/*
 * Measures the seconds between successive tick calls, minus time spent paused, and feeds each
 * interval into a rolling statistics window. pause and resume bracket the time to exclude, and
 * tick uses up the accumulated pause and starts a new interval. The snapshot methods report the
 * window either as durations or as per-second rates.
 */
package com.jallelor.sdk.graphics;

import com.jallelor.sdk.utils.ElapsedTime;
import com.jallelor.sdk.utils.RollingStats;

public final class FrameTimer {
    private final RollingStats window = new RollingStats(500);
    private long startNanos = -1;
    private volatile long pauseStartNanos = -1;
    /**
     * Nanoseconds that resume has added since the last tick; the next tick subtracts them from its
     * interval and then clears them.
     */
    private long pausedNanos = 0;

    private double getInverseY() {
        if (this.window.maximum() == 0.0) {
            return 0.0;
        }
        // The shortest interval gives the highest rate, e.g. a 0.016 s minimum yields 62.5.
        double asA = 1.0 / this.window.minimum();
        return asA;
    }

    private boolean isPaused() {
        return this.pauseStartNanos != -1;
    }

    private double getInverseZ() {
        if (this.window.minimum() == 0.0) {
            return 0.0;
        }
        double py = 1.0 / this.window.maximum();
        return py;
    }

    private float getInverseX() {
        return 1.0F / this.window.average();
    }

    public final ElapsedTime getSnapshot() {
        ElapsedTime elapsedTime = new ElapsedTime(this.window.average(), this.window.minimum(), this.window.maximum(), this.window.deviation(), this.window.totalCount());
        return elapsedTime;
    }

    // Records the time since the previous tick, minus any paused time, in seconds.
    public final synchronized void tick() {
        // Ticks while paused are dropped, so the interval runs to the first tick after resume.
        if (isPaused()) {
            return;
        }
        long curTime = System.nanoTime();
        // The first tick only sets the start time, since there is no earlier tick to measure from.
        if (this.startNanos != -1) {
            double d = (((curTime - this.startNanos) - this.pausedNanos) * 1.0) / 1.0E9d;
            this.window.addSample(d);
        }
        this.startNanos = curTime;
        this.pausedNanos = 0;
    }

    public final synchronized void resume() {
        if (!isPaused()) {
            return;
        }
        this.pausedNanos += System.nanoTime() - this.pauseStartNanos;
        this.pauseStartNanos = -1;
    }

    public final synchronized void pause() {
        if (isPaused()) {
            return;
        }
        this.pauseStartNanos = System.nanoTime();
    }

    // Same statistics expressed as rates; the minimum and maximum swap places when inverted.
    public final ElapsedTime getSnapshotFromRates() {
        ElapsedTime elapsedTime = new ElapsedTime(getInverseX(), getInverseZ(), getInverseY(), this.window.deviation());
        return elapsedTime;
    }
}
