/*
 * Samples two joined cubic Bézier curves, ht and hb, as separate x and y tables at construction;
 * populate uploads them and the sample count as program uniforms.
 */
package com.jallelor.sdk.blur

import kotlin.math.pow

internal class BezierCurve : GlUniforms() {

    private val pointCount = 99

    /**
     * Four control values per coordinate; ht ends at (0, 0.525), where hb starts, so the curves
     * join.
     */
    private val htXControl = floatArrayOf(0.5f, 0.08667f, 0.0f, 0.0f)
    private val htYControl = floatArrayOf(1.0f, 1.0f, 0.7925f, 0.525f)
    private val hbXControl = floatArrayOf(0.0f, 0.0f, 0.18f, 0.5f)
    private val hbYControl = floatArrayOf(0.525f, 0.2575f, 0.0f, 0.0f)

    /**
     * Needs pointCount and the control arrays declared above, as property initializers run in
     * order.
     */
    private var htXValues = sampleBezier(htXControl)
    private var htYValues = sampleBezier(htYControl)
    private var hbXValues = sampleBezier(hbXControl)
    private var hbYValues = sampleBezier(hbYControl)

    // Evaluates the cubic Bézier with the given control values at pointCount evenly spaced steps.
    private fun sampleBezier(control: FloatArray): FloatArray {
        return (0 until pointCount).map { i ->
            val t = i.toFloat() / pointCount
            val t1 = 1.0f - t
            val t2 = t1.toDouble().pow(3.0).toFloat() * control[0]
            val t3 = t1.toDouble().pow(2.0).toFloat() * control[1] * 3.0f * t
            val t4 = control[2] * 3.0f * t1 * t.toDouble().pow(2.0).toFloat()
            val t5 = control[3] * t.toDouble().pow(3.0).toFloat()
            t2 + t3 + t4 + t5
        }.toFloatArray()
    }

    fun populate(program: Int) {
        setUniform1i(getUniformLocation(program, "totalPoints"), pointCount)
        setUniform1fv(getUniformLocation(program, "ht_x"), htXValues)
        setUniform1fv(getUniformLocation(program, "ht_y"), htYValues)
        setUniform1fv(getUniformLocation(program, "hb_x"), hbXValues)
        setUniform1fv(getUniformLocation(program, "hb_y"), hbYValues)
    }

    companion object
}
