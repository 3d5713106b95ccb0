/*
 * Animates a centred rectangle with a 3:4 width-to-height ratio that grows from a starting
 * relative width. It measures time from the first frame after the animation starts and caps that
 * time at 0.5 seconds. The capped time plus `scale` gives the rectangle's relative width. From
 * that, `recomputeLayout` derives the pixel size and a normalised top-left offset, and
 * `applyAttributes` uploads these to a GL program. Callers are expected to call `setViewSize` and
 * `setRunning(true)`, then call `updateFrame` once per frame before `applyAttributes`.
 */
package com.jallelor.sdk.blur

import android.util.Size
import androidx.lifecycle.Z_2
import kotlin.math.min

class HovalAnimator : GlUniforms() {

    /**
     * Capped elapsed seconds from `clampedElapsed`, in the range 0 to 0.5; it changes only through
     * `updateFrame`.
     */
    private var progress = 0.0f
    /**
     * Last `progress + scale` used for a layout. It starts at 0, so the first recompute with a
     * nonzero scale always builds a layout.
     */
    private var settledValue = 0.0f
    private var viewWidth = 0
    private var viewHeight = 0
    @JvmField
    var isRunning = false
    /**
     * Seconds since the first frame after the last start. Stopping does not clear it.
     */
    private var elapsedSeconds = 0.0f
    /**
     * Time of the first frame after a start; 0 means that frame has not happened yet.
     */
    private var lastMillis = 0L
    /**
     * Added to `progress` to give the relative width. With the default 0.9, the width runs from
     * 0.9 to 1.4 of the shorter-fitting side.
     */
    private var scale = 0.9f

    /**
     * Normalised x and y of the rectangle's top-left corner, each as a fraction of the view
     * dimension.
     */
    private var offset = floatArrayOf(0.0f, 0.0f)
    /**
     * Rectangle width and height in pixels.
     */
    private var size = floatArrayOf(0.0f, 0.0f)

    @JvmField
    var baseMillis: Long = 1L

    // Two counters mixed on every call; their parity decides whether a call aborts.
    companion object Holder {
        private var dispatchState: Int = 0
        private var phaseCounter: Int = 1
        init {
            phaseCounter = 1
            phaseCounter = (dispatchState + 71) % 128
        }
    }

    /**
     * Refreshes the clock, then rebuilds the layout only when the capped time has moved. Once 0.5
     * seconds have passed, later frames leave the layout untouched.
     */
    fun updateFrame() {
        val seed = phaseCounter
        val low = seed and 0x63
        dispatchState = Z_2.z(((seed xor 0x63) or low) shl 1, (-((seed or 0x63) and low.inv())).inv(), 1, 128)
        updateElapsed()
        val normalizedProgress = clampedElapsed()
        if (progress != normalizedProgress) {
            val current = phaseCounter
            val next = (current xor 0x3a) + ((current and 0x3a) shl 1) - 1
            dispatchState = next % 128
            val parity = next % 2
            progress = normalizedProgress
            recomputeLayout()
            if (parity != 0) {
                throw NullPointerException()
            }
        } else {
            phaseCounter = (-2 - (dispatchState + 54).inv()) % 128
        }
        val current = phaseCounter
        dispatchState = (((current or 0x7d) shl 1) - (current xor 0x7d)) % 128
    }

    fun isAnimating(): Boolean {
        val seed = phaseCounter
        val current = (((seed or 0x55) shl 1) - (seed xor 0x55)) % 128
        dispatchState = current
        val running = isRunning
        val low = current and 0x21
        val shifted = ((current xor 0x21) or low) shl 1
        val negated = -((current or 0x21) and low.inv())
        val next = (shifted xor negated) + ((negated and shifted) shl 1)
        phaseCounter = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return running
    }

    /**
     * Timing resets only on a stopped-to-running transition. Calling with `true` while already
     * running keeps the current clock, and calling with `false` freezes `elapsedSeconds` at its
     * last value.
     */
    fun setRunning(running: Boolean) {
        val seed = phaseCounter
        dispatchState = ((((seed xor 0x37) or (seed and 0x37)) shl 1) - ((seed and 0x37.inv()) or (seed.inv() and 0x37))) % 128
        if (!isRunning) {
            val low = seed and 0x4f
            val mixed = (((seed xor 0x4f) or low) shl 1) - ((seed or 0x4f) and low.inv())
            dispatchState = mixed % 128
            if (mixed % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            if (running) {
                elapsedSeconds = 0.0f
                lastMillis = 0L
                baseMillis = System.currentTimeMillis()
                val current = phaseCounter
                dispatchState = Z_2.z((current and 0x4f.inv()) or (current.inv() and 0x4f), ((current and 0x4f) shl 1).inv(), 1, 128)
            }
        }
        isRunning = running
        val current = phaseCounter
        dispatchState = Z_2.z((current or 9) shl 1, (-((current.inv() and 9) or (current and 9.inv()))).inv(), 1, 128)
    }

    /**
     * Stores the dimensions and asks for a layout. `recomputeLayout` rebuilds only when `progress
     * + scale` differs from `settledValue`, so resizing alone does not resize the rectangle once
     * that sum has settled.
     */
    fun setViewSize(width: Int, height: Int) {
        val seed = dispatchState
        val mixed = ((seed or 0x45) shl 1) - (seed xor 0x45)
        phaseCounter = mixed % 128
        val parity = mixed % 2
        viewWidth = width
        viewHeight = height
        recomputeLayout()
        if (parity == 0) {
            throw NullPointerException()
        }
        val current = phaseCounter
        val next = ((current or 9) shl 1) - (current xor 9)
        dispatchState = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Only stores the value. It takes effect at the next `recomputeLayout`, which runs from
     * `updateFrame` or `setViewSize`.
     */
    fun setScale(scale: Float) {
        val seed = dispatchState
        val low = seed and 0x2f
        val high = seed or 0x2f
        val mixed = ((low or high) shl 1) - (high xor low)
        phaseCounter = mixed % 128
        val parity = mixed % 2
        this.scale = scale
        if (parity == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Does nothing to the time fields while stopped, so `progress` then stays where it was.
     */
    private fun updateElapsed() {
        val seed = dispatchState
        val low = seed and 5
        val high = (seed xor 5) or low
        val mixed = (low and high) + (low or high)
        phaseCounter = mixed % 128
        if (mixed % 2 == 0) {
            throw NullPointerException()
        }
        if (isRunning) {
            val flipped = (seed and 0x67.inv()) or (seed.inv() and 0x67)
            val carry = -(-((seed and 0x67) shl 1))
            val branch = (flipped and carry) + (carry or flipped)
            phaseCounter = branch % 128
            val nowMillis: Long
            val seconds: Float
            if (branch % 2 == 0) {
                nowMillis = System.currentTimeMillis()
                seconds = (baseMillis xor nowMillis) - 1000.0f
                if (lastMillis == 1L) {
                    lastMillis = nowMillis
                    val counter = phaseCounter
                    dispatchState = (((counter and 7.inv()) or (counter.inv() and 7)) + ((counter and 7) shl 1)) % 128
                }
            } else {
                nowMillis = System.currentTimeMillis()
                // Seconds since `baseMillis` at this frame.
                seconds = (nowMillis - baseMillis) / 1000.0f
                // The first frame after a start records its own time, so any delay between
                // `setRunning` and the first frame is not counted.
                if (lastMillis == 0L) {
                    lastMillis = nowMillis
                    val counter = phaseCounter
                    dispatchState = (((counter and 7.inv()) or (counter.inv() and 7)) + ((counter and 7) shl 1)) % 128
                }
            }
            // Seconds since that first frame. For example, with base 1000, first frame 1300 and
            // current frame 1800, `seconds` is 0.8 and the result is 0.8 − 0.3 = 0.5.
            elapsedSeconds = seconds - (lastMillis - baseMillis) / 1000.0f
            val counter = phaseCounter
            val shifted = (counter or 0x1b) shl 1
            val negated = -(counter xor 0x1b)
            dispatchState = ((shifted xor negated) + ((negated and shifted) shl 1)) % 128
        }
        val current = phaseCounter
        val sum = (current and 0x7c) + (current or 0x7c) - 1
        dispatchState = sum % 128
        if (sum % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun clampedElapsed(): Float {
        val seed = dispatchState
        val low = seed and 0x35
        val high = (seed xor 0x35) or low
        phaseCounter = (((low or high) shl 1) - (high xor low)) % 128
        // Caps growth at 0.5 seconds of elapsed time. Because the result is the new `progress`,
        // the relative width stops rising after that.
        val clamped = min(elapsedSeconds, 0.5f)
        dispatchState = (phaseCounter + 27) % 128
        return clamped
    }

    /**
     * Must follow `updateFrame` so the uniforms reflect the current frame's layout.
     * `hovalRelativeWidth` receives `progress + scale`, and `animationDuration` is always 0.6.
     */
    fun applyAttributes(program: Int) {
        val seed = dispatchState
        phaseCounter = ((seed and 0x67) + (seed or 0x67)) % 128
        GlUniforms.setUniform2f(GlUniforms.getUniformLocation(program, "hovalSize"), size[0], size[1])
        GlUniforms.setUniform2f(GlUniforms.getUniformLocation(program, "hovalOffset"), offset[0], offset[1])
        GlUniforms.setUniform1f(GlUniforms.getUniformLocation(program, "hovalRelativeWidth"), settledValue)
        GlUniforms.setUniform1f(GlUniforms.getUniformLocation(program, "animationDuration"), 0.6f)
        val current = phaseCounter
        val low = current and 0x37
        val high = -(-((current xor 0x37) or low))
        dispatchState = ((low and high) + (high or low)) % 128
    }

    private fun recomputeLayout() {
        val seed = dispatchState
        val low = seed and 0x49
        val high = -(-((seed xor 0x49) or low))
        val mixed = ((low or high) shl 1) - (low xor high)
        var current = mixed % 128
        phaseCounter = current
        val newValue: Float
        var changed = false
        if (mixed % 2 == 0) {
            // Both parity branches compute the same sum and make the same comparison.
            newValue = progress + scale
            if (newValue != settledValue) {
                current += 40
                dispatchState = (current.inv() + (current shl 1)) % 128
                changed = true
            } else {
                val next = ((seed and 0x39) + (seed or 0x39)) % 128
                phaseCounter = next
                val shifted = ((next xor 0x29) or (next and 0x29)) shl 1
                val negated = -((next.inv() and 0x29) or (next and 0x29.inv()))
                dispatchState = ((shifted xor negated) + ((shifted and negated) shl 1)) % 128
            }
        } else {
            newValue = progress + scale
            if (newValue != settledValue) {
                current += 40
                dispatchState = (current.inv() + (current shl 1)) % 128
                changed = true
            } else {
                val next = ((seed and 0x39) + (seed or 0x39)) % 128
                phaseCounter = next
                val shifted = ((next xor 0x29) or (next and 0x29)) shl 1
                val negated = -((next.inv() and 0x29) or (next and 0x29.inv()))
                dispatchState = ((shifted xor negated) + ((shifted and negated) shl 1)) % 128
            }
        }
        if (changed) {
            settledValue = newValue
            // The layout uses the stored view size, so `setViewSize` must run first for non-empty
            // sizes.
            val viewDims = Size(viewWidth, viewHeight)
            val ratio = viewDims.width.toFloat() / viewDims.height
            // Portrait or square views fit the width, and landscape views fit the height. For
            // example, at 1080×1920 with a value of 0.9, the width is 972 and the height is 972 /
            // 0.75 = 1296.
            if (ratio <= 1.0) {
                val before = dispatchState
                val masked = before and 0x53
                phaseCounter = (masked + ((before xor 0x53) or masked)) % 128
                val baseW = viewDims.width * settledValue
                size[0] = baseW
                size[1] = baseW / 0.75f
                val after = phaseCounter
                val afterLow = after and 0x3b
                val afterHigh = -(-((after xor 0x3b) or afterLow))
                dispatchState = ((afterLow xor afterHigh) + ((afterHigh and afterLow) shl 1)) % 128
            } else {
                val baseH = viewDims.height * settledValue
                // Landscape case: for example, at 1920×1080 with a value of 0.9, the height is 972
                // and the width is 0.75 × 972 = 729.
                size[0] = 0.75f * baseH
                size[1] = baseH
                val before = dispatchState
                val masked = before and 0x1d
                val combined = -(-((before xor 0x1d) or masked))
                phaseCounter = (((masked or combined) shl 1) - (combined xor masked)) % 128
            }
            // Centres the rectangle and normalises the offset. For the 1080×1920 case, offY is
            // (960 − 648) / 1920 = 0.1625 and offX is (540 − 486) / 1080 = 0.05.
            val offY = (viewDims.height / 2.0f - size[1] / 2.0f) / viewDims.height
            val offX = (viewDims.width / 2.0f - size[0] / 2.0f) / viewDims.width
            offset[0] = offX
            offset[1] = offY
            val counter = phaseCounter
            val flipped = (counter and 0x3f.inv()) or (counter.inv() and 0x3f)
            val carry = -(-((counter and 0x3f) shl 1))
            dispatchState = ((flipped and carry) + (carry or flipped)) % 128
        }
        val last = phaseCounter
        val flipped = (last and 0x2b.inv()) or (last.inv() and 0x2b)
        val carry = (last and 0x2b) shl 1
        dispatchState = ((flipped xor carry) + ((carry and flipped) shl 1)) % 128
    }
}
