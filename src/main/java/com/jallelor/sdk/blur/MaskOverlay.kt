/*
 * Holds the state of a colored, round-cornered mask and writes it to a shader program as six
 * uniforms. setViewSizes and applyTranslation set the edges, playIntroAnimation grows the corner
 * radius, and setMaskColor sets the fill. None of this reaches the shader until saveToBundle runs.
 */
package com.jallelor.sdk.blur

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Size
import com.jallelor.sdk.utils.ScaleUtils

class MaskOverlay : GlUniforms() {
    private var scaleX = 1f
    private var scaleY = 0f
    private var imageLeft = 1f
    private var imageRight = 0f
    private var imageTop = 1f
    private var imageBottom = 0f
    private var cornerRadius = 0f
    private var maskColor: FloatArray = floatArrayOf(0f, 0f, 0f, 1f)

    fun setViewSizes(
        viewW: Int,
        viewH: Int,
        imageW: Int,
        imageH: Int,
    ) {
        var viewSize = Size(viewW, viewH)
        var imageSize = Size(imageW, imageH)
        // Only the first two entries of each result are kept: the scale pair feeds
        // applyTranslation, and the bounds become the left and right edges. Top and bottom are set
        // only by applyTranslation.
        val scale = ScaleUtils.getScale(viewSize, imageSize)
        val bounds = ScaleUtils.getBounds(viewSize, imageSize)
        scaleX = scale[0]
        scaleY = scale[1]
        imageLeft = bounds[0]
        imageRight = bounds[1]
    }

    fun playIntroAnimation() {
        val cornerAnimator = ValueAnimator.ofFloat(0f, 0.1f)
        cornerAnimator.duration = 400L
        cornerAnimator.addUpdateListener { cornerAnimation ->
            cornerRadius = cornerAnimation.animatedValue as Float
        }
        // Posted to the main looper so the animator starts on a Looper thread whatever thread
        // calls this. Each frame only updates the field, which takes effect at the next
        // saveToBundle.
        Handler(Looper.getMainLooper()).post { cornerAnimator.start() }
    }

    fun applyTranslation(xPos: Float, yPos: Float) {
        val top = ScaleUtils.translateEdge(scaleX, xPos, yPos)
        val bottom = ScaleUtils.translateEdge(scaleY, xPos, yPos)
        imageTop = top
        imageBottom = bottom

        // Every branch below leaves imageTop + imageBottom equal to 1. For example, top 1.2 and
        // bottom 0.3 skip this block, and the next block sets imageTop to 0.7.
        if (top >= 1f) {
            if (bottom <= 0f) {
                imageTop = 1f
                imageBottom = 0f
                return
            }
        }
        if (top >= 1f) {
            imageTop = 1f - bottom
            return
        }
        // For top 0.8 and bottom 0.1, 1 - top is 0.2, which is not at most 0.1, so imageBottom
        // becomes 0.2.
        if (bottom <= 0f || !(1f - top <= bottom)) {
            imageBottom = 1f - top
        } else {
            imageTop = 1f - bottom
        }
    }

    fun setMaskColor(color: Int) {
        // The input's alpha is ignored, so the mask is always opaque.
        maskColor = floatArrayOf(
            Color.red(color) / 255f,
            Color.green(color) / 255f,
            Color.blue(color) / 255f,
            1f,
        )
    }

    fun saveToBundle(programId: Int) {
        val imageTopHandle = GlUniforms.getUniformLocation(programId, "imageTop")
        GlUniforms.setUniform1f(imageTopHandle, imageTop)
        val imageBottomHandle = GlUniforms.getUniformLocation(programId, "imageBottom")
        GlUniforms.setUniform1f(imageBottomHandle, imageBottom)
        val imageLeftHandle = GlUniforms.getUniformLocation(programId, "imageLeft")
        GlUniforms.setUniform1f(imageLeftHandle, imageLeft)
        val imageRightHandle = GlUniforms.getUniformLocation(programId, "imageRight")
        GlUniforms.setUniform1f(imageRightHandle, imageRight)
        val cornerRadiusHandle = GlUniforms.getUniformLocation(programId, "cornerRadius")
        GlUniforms.setUniform1f(cornerRadiusHandle, cornerRadius)
        val maskColorHandle = GlUniforms.getUniformLocation(programId, "maskColor")
        GlUniforms.setUniform4f(maskColorHandle, maskColor[0], maskColor[1], maskColor[2], maskColor[3])
    }

    companion object
}
