/*
 * Times one interval with System.nanoTime and keeps SlidingWindow segments in order; level and
 * event updates reach only the latest segment and are dropped before the first addSegment.
 */
package com.jallelor.sdk.capture

class SegmentTimer {
    private var elapsedNanos = 0L
    private var segments: MutableList<SlidingWindow> = ArrayList(10)
    private var startNanos = 0L
    private var currentSegment: SlidingWindow? = null

    fun setCurrentLevel(level: Int) {
        currentSegment?.let {
            it.updatePeak(level)
            Unit
        }
    }

    fun recordEvent(a: Int, b: Int) {
        currentSegment?.let {
            it.setRange(a, b)
            Unit
        }
    }

    fun getElapsedNanos(): Long {
        return this.elapsedNanos
    }

    fun getSegments(): List<SlidingWindow> {
        return this.segments
    }

    fun startTiming() {
        this.startNanos = System.nanoTime()
    }

    fun addSegment() {
        // The new capacity is one more than the current segment's getCapacity result, or 1 for the
        // first segment, so a capacity of 3 gives 4.
        val segment = SlidingWindow(
            (if (this.currentSegment == null) 0
            else this.currentSegment!!.getCapacity()) + 1
        )
        this.currentSegment = segment
        this.segments.add(segment)
    }

    fun stopTiming() {
        // startNanos stays 0 unless startTiming ran first.
        this.elapsedNanos = System.nanoTime() - this.startNanos
    }
}
