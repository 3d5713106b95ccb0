/*
 * Keeps a blend alpha (default 0.75) and uploads it as the blendAlpha uniform whenever render is
 * called.
 */
package com.jallelor.sdk.blur

class AlphaRenderer : GlUniforms() {
    private var blendAlpha = 0.75f

    fun setBlendAlpha(alpha: Float) {
        this.blendAlpha = alpha
    }

    fun render(program: Int) {
        setUniform1f(getUniformLocation(program, "blendAlpha"), this.blendAlpha)
    }

    companion object
}
