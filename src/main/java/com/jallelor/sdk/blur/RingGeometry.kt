/*
 * Derives two radii from the view size and uploads them as the innerRadius and outerRadius
 * uniforms. Until computeRadii runs, both stay 1.0.
 */
package com.jallelor.sdk.blur

class RingGeometry : GlUniforms() {
    @JvmField
    var innerRadius = 1.0f

    @JvmField
    var outerRadius = 1.0f

    fun computeRadii(viewWidth: Int, viewHeight: Int) {
        // Dividing by 0.75 and then by 2 gives two thirds of the width, so a width of 1080 yields
        // 720.
        this.innerRadius = viewWidth / 0.75f / 2.0f
        // Distance from the view's centre to its corner
        this.outerRadius = Math.sqrt(
            Math.pow((viewHeight / 2.0f).toDouble(), 2.0) + Math.pow((viewWidth / 2.0f).toDouble(), 2.0)
        ).toFloat()
    }

    fun writeRadii(program: Int) {
        setUniform1f(getUniformLocation(program, "innerRadius"), this.innerRadius)
        setUniform1f(getUniformLocation(program, "outerRadius"), this.outerRadius)
    }

    companion object
}
