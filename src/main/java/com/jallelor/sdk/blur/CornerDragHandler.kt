/*
 * Sends a shader program two vec2 uniforms: a caller-set offset as "p" and the current pair from a
 * tween controller bounded by the companion's minimum and maximum scale pairs as "q". Drag start,
 * drag end and setDuration drive that tween.
 */
package com.jallelor.sdk.blur

import com.jallelor.sdk.timing.TweenController

class CornerDragHandler : GlUniforms() {
    companion object {
        private val MIN_SCALE: FloatArray = floatArrayOf(0.1f, 0.1f)
        private val MAX_SCALE: FloatArray = floatArrayOf(3f, 3f)
    }

    /**
     * Stays at the origin until setOffset is called.
     */
    private val offset = floatArrayOf(0f, 0f)
    private val dragHelper = TweenController(MIN_SCALE, MAX_SCALE)

    fun restorePoints(programId: Int) {
        // Read once, before either uniform is set, so "q" gets both entries from a single tween
        // reading.
        val curvePoints = dragHelper.getValues()
        val isDraggingUniformLocation = GlUniforms.getUniformLocation(programId, "p")
        GlUniforms.setUniform2f(
            isDraggingUniformLocation,
            offset[0],
            offset[1],
        )
        val pointsUniformLocation = GlUniforms.getUniformLocation(programId, "q")
        GlUniforms.setUniform2f(pointsUniformLocation, curvePoints[0], curvePoints[1])
    }

    fun beginDrag() {
        dragHelper.reset()
    }

    fun endDrag() {
        dragHelper.restart()
    }

    fun setDuration(duration: Long) {
        dragHelper.setElapsed(duration)
    }

    fun setOffset(x: Float, y: Float) {
        offset[0] = x
        offset[1] = y
    }
}
