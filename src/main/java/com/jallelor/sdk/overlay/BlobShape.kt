/*
 * Builds a closed blob-shaped outline from a scale and an offset point, and returns leading
 * portions of it for progress drawing. setPoint and setScale store the parameters, and buildPath
 * traces four cubic curves from them. getPartialPath cuts its result from a PathMeasure that the
 * pathMeasure lambda builds over buildPath's outline. Every method also advances counters in the
 * companion object, so they are shared across all instances, and some branches throw depending on
 * them.
 */
package com.jallelor.sdk.overlay

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

import app.lazy.LazyFactory

class BlobShape {

    /**
     * Offset added to every outline coordinate. setPoint changes this object in place rather than
     * replacing it.
     */
    private var point = PointF(0f, 0f)
    /**
     * Defaults to 1, which keeps the base size unscaled.
     */
    private var scale = 1f
    /**
     * getPathMeasure casts the value produced here to PathMeasure, so this lambda must keep
     * returning one.
     */
    private val pathMeasure: Lazy<*> = LazyFactory.lazy {
        lazyComponent1 = (lazyComponent2 + 123) % 128
        val measure = createMeasure()
        val aux = lazyComponent1
        val masked = aux and 105
        val merged = -(-((aux xor 105) or masked))
        lazyComponent2 = ((masked xor merged) + ((merged and masked) shl 1)) % 128
        measure
    }

    private fun createMeasure(): PathMeasure {
        val path = buildPath()
        // forceClosed is true, so the contour is measured as closed.
        val pathMeasure = PathMeasure(path, true)
        val aux = lazyComponent2
        lazyComponent1 = (((aux or 69) shl 1) - (aux xor 69)) % 128
        return pathMeasure
    }

    private fun getPathMeasure(): PathMeasure {
        val aux = (component2 xor 90) + ((component2 and 90) shl 1) - 1
        component1 = aux % 128
        // Throws ClassCastException if the lazy value is not a PathMeasure.
        val value = pathMeasure.value as PathMeasure
        if (aux % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    fun setPoint(x: Float, y: Float) {
        val aux = component1
        val masked = aux and 107
        val first = (masked.inv() and (aux or 107)) + (masked shl 1)
        component2 = first % 128
        point.x = x
        point.y = y
        if (first % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val second = (aux xor 63) + ((aux and 63) shl 1)
        component2 = second % 128
        if (second % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    fun isPointZero(): Boolean {
        val aux = component1
        var result = true
        component2 = ((aux and 1) + (aux or 1)) % 128
        // An offset of exactly (0, 0) takes this branch. Any other offset reaches the final return
        // false.
        if (point.length() == 0f) {
            val current = component2
            val masked = current and 75
            val first = (masked.inv() and (current or 75)) - (masked shl 1).inv() - 1
            component1 = first % 128
            if (first % 2 == 0) {
                result = false
            }
            val low = current and 73
            val second = low + ((current xor 73) or low)
            component1 = second % 128
            if (second % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return result
        }
        val other = component2
        val flipped = other xor 27
        val third = (((other and 27) or flipped) shl 1) - flipped
        component1 = third % 128
        if (third % 2 == 0) {
            throw NullPointerException()
        }
        return false
    }

    fun buildPath(): Path {
        val aux = component1
        val masked = aux and 45
        val mixed = masked - ((aux xor 45) or masked).inv() - 1
        component2 = mixed % 128

        // Both coordinates are read from the same PointF that setPoint updates.
        val point = this.point
        val path = createBlobPath(scale, point.x, point.y)
        if (mixed % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val current = component2
        component1 = ((current and 87) + (current or 87)) % 128
        return path
    }

    // Closed blob outline spanning 300 x 400 units, scaled and offset by (x, y).
    private fun createBlobPath(scale: Float, x: Float, y: Float): Path {
        // Starts at top centre. With scale 1 and offset (10, 20), the outline begins at (160, 20),
        // reaches the right edge at (310, 210.4), the bottom at (160, 420) and the left edge at
        // (10, 210.4).
        val path = Path()
        val centerX = scale * 150f + x
        // For any finite scale this is zero, so top equals y and left equals x.
        val offsetZero = scale * 0f
        val top = offsetZero + y
        path.moveTo(centerX, top)

        val right = scale * 300f + x
        val upperY = scale * 83.12f + y
        val middleY = scale * 190.4f + y
        // First quarter runs from top centre to the right edge at middle height.
        path.cubicTo(scale * 273.57f + x, top, right, upperY, right, middleY)

        val bottom = scale * 400f + y
        // Second quarter runs down the right side to bottom centre.
        path.cubicTo(right, scale * 295.52f + y, scale * 245.49f + x, bottom, centerX, bottom)

        val left = offsetZero + x
        // The left half uses different control values from the right, so the blob is not
        // mirror-symmetric.
        path.cubicTo(scale * 54.51f + x, bottom, left, scale * 297.68f + y, left, middleY)
        path.cubicTo(left, upperY, scale * 26.43f + x, top, centerX, top)

        val aux = component1
        val masked = aux and 27
        val rest = (aux or 27) and masked.inv()
        val doubled = masked shl 1
        val sum = ((rest or doubled) shl 1) - (rest xor doubled)
        component2 = sum % 128
        if (sum % 2 != 0) {
            throw NullPointerException()
        }
        return path
    }

    fun setScale(scale: Float) {
        val aux = component1
        val masked = aux and 47
        val merged = aux or 47
        val sum = ((masked or merged) shl 1) - (merged xor masked)
        component2 = sum % 128
        // Only stores the value; it affects outlines built by later buildPath calls.
        this.scale = scale
        if (sum % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    fun getPartialPath(partialCompletion: Float): Path {
        val dst = Path()
        // The fraction scales the full contour length, so 0.5 on a length of 1000 copies the first
        // 500 units into dst, starting with a moveTo. getPathMeasure is called twice here, so its
        // counter update also runs twice.
        getPathMeasure().getSegment(0f, getPathMeasure().getLength() * partialCompletion, dst, true)
        val aux = component1
        val sum = ((aux or 114) shl 1) - (aux xor 114)
        val next = sum.inv() + (sum shl 1)
        component2 = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return dst
    }

    companion object {
        // Call counters whose parity selects the guard branches above.
        private var component1 = 1
        private var component2 = 0
        /**
         * This pair is updated only by the lazy initializer and createMeasure.
         */
        private var lazyComponent1 = 1
        private var lazyComponent2 = 0
    }
}
