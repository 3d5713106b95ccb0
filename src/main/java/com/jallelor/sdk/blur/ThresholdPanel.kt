/*
 * Holds a two-value window and uploads it, with threshold fixed at 1.0, as program uniforms.
 */
package com.jallelor.sdk.blur

internal class ThresholdPanel : GlUniforms() {

    private var points = FloatArray(0)

    /**
     * setPoints must run first; otherwise points is empty and indexing throws.
     */
    fun applyThreshold(program: Int) {
        setUniform1f(getUniformLocation(program, "threshold"), 1.0f)
        setUniform2f(getUniformLocation(program, "uWindow"), points[0], points[1])
    }

    fun setPoints(point: Int, uWindow: Int) {
        points = floatArrayOf(point.toFloat(), uWindow.toFloat())
    }

    companion object
}
