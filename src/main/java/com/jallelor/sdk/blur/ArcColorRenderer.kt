/*
 * Stores two RGB float arrays and, on render, uploads their first three elements as the nextRGB
 * and lineRGB vec3 uniforms. setColors must run first, with arrays of at least three elements,
 * because the empty initial arrays would fail at index 0.
 */
package com.jallelor.sdk.blur

class ArcColorRenderer : GlUniforms() {
    private var nextColors = FloatArray(0)
    private var lineColors = FloatArray(0)

    private fun setNextColors(t: Int, colors: FloatArray) {
        this.nextColors = colors
        setUniform3f(getUniformLocation(t, "nextRGB"), colors[0], colors[1], colors[2])
    }

    private fun applyLineColors(t: Int, colors: FloatArray) {
        this.lineColors = colors
        setUniform3f(getUniformLocation(t, "lineRGB"), colors[0], colors[1], colors[2])
    }

    /**
     * The first argument feeds nextRGB and the second feeds lineRGB, and both arrays are kept by
     * reference.
     */
    fun setColors(targetColors: FloatArray, nextColors: FloatArray) {
        this.nextColors = targetColors
        this.lineColors = nextColors
    }

    fun render(program: Int) {
        setNextColors(program, this.nextColors)
        applyLineColors(program, this.lineColors)
    }

    companion object
}
