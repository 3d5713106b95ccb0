/*
 * Draws a shimmer on an image view: while running, it multiplies a light-grey rectangle over the
 * image, with a white gradient band sliding left to right. startAnimation starts a lazily built
 * ValueAnimator whose updates rebuild the shader and invalidate, and whose end callback restarts
 * it after a pause while isRunning holds; stopAnimation clears the flag and cancels.
 */
package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

class AnimationStep @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val animator: Lazy<ValueAnimator> = lazy { createAnimator() }
    private var isRunning = false
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.LTGRAY
        // Multiplying by white leaves the image unchanged and by grey darkens it, so the band
        // reads as a highlight.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }
    private var base = Color.LTGRAY
    private val overlay = Color.WHITE

    fun startAnimation() {
        if (isRunning) return
        animator.value.start()
        isRunning = true
    }

    fun stopAnimation() {
        isRunning = false
        // Cleared before cancel so the end callback does not restart the loop; the listeners stay
        // for the next start.
        animator.value.cancel()
    }

    private fun createAnimator(): ValueAnimator {
        // The range goes past 0 and 1 so the band, a fifth of the width, starts fully left of the
        // view and ends fully right of it.
        return ValueAnimator.ofFloat(-0.2f, 1.2f).apply {
            duration = 2000L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { onAnimationUpdate(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Restart after a pause for as long as the view is still running
                    if (isRunning) {
                        // This stays set on the shared animator, so any later start, even one
                        // after stopAnimation, also waits two seconds.
                        startDelay = 2000L
                        start()
                    }
                }
            })
        }
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        val translationProgress = animation.animatedValue as Float
        updateGradient(translationProgress)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isRunning) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }

    // Moves a highlight band, a fifth of the view wide, across the view
    private fun updateGradient(translation: Float) {
        val dx = width * translation
        val gradLength = width * 0.2f
        // E.g. width 360 and translation 0.5 put the band from 180 to 252, with base grey on both
        // sides via CLAMP.
        paint.shader = LinearGradient(dx, height * 0.5f, dx + gradLength, height * 0.5f, intArrayOf(base, overlay, base), null, Shader.TileMode.CLAMP)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        run {
            // The measure specs are ignored: a 1080 px wide screen gives 360 by 106 (360 /
            // 3.390625).
            val width: Int = context.resources.displayMetrics.widthPixels / 3
            val height = (width / 3.390625f).toInt()
            // The parent must supply FrameLayout params or the cast throws; the bottom margin is
            // set to the view's own height.
            setMeasuredDimension(width, height)
            (layoutParams as FrameLayout.LayoutParams).bottomMargin = height
        }
    }

    companion object
}
