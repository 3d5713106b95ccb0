package com.jallelor.sdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PointFEvaluator
import android.animation.ValueAnimator
import android.graphics.PointF

/** Value animators that hand each animated value to a callback. */
object AnimatorUtils {
    @JvmStatic
    fun createFloatAnimator(from: Float, to: Float, duration: Long, onUpdate: (Float) -> Unit): ValueAnimator =
        buildFloatAnimator(from, to, duration, onUpdate)

    @JvmStatic
    fun buildFloatAnimator(from: Float, to: Float, duration: Long, onUpdate: (Float) -> Unit): ValueAnimator =
        ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener { onUpdate(it.animatedValue as Float) }
        }

    /** The colour from fromColor to toColor. */
    @JvmStatic
    fun buildRangeAnimator(fromColor: Int, toColor: Int, onUpdate: (Int) -> Unit): ValueAnimator =
        ValueAnimator.ofArgb(fromColor, toColor).apply {
            addUpdateListener { onUpdate(it.animatedValue as Int) }
        }

    /** An alpha from 0 to 255. */
    @JvmStatic
    fun buildAlphaAnimator(onUpdate: (Int) -> Unit): ValueAnimator =
        ValueAnimator.ofInt(0, 255).apply {
            addUpdateListener { onUpdate(it.animatedValue as Int) }
        }

    @JvmStatic
    fun buildTimedAnimator(
        from: Float, to: Float, duration: Long, repeatCount: Int, repeatMode: Int, onUpdate: (Float) -> Unit,
    ): ValueAnimator = buildFloatAnimator(from, to, duration, onUpdate).apply {
        this.repeatCount = repeatCount
        this.repeatMode = repeatMode
    }

    /** A horizontal flip (scale x 1 to -1 and back) that calls onEnd when it ends. */
    @JvmStatic
    fun buildRepeating(onUpdate: (PointF) -> Unit, onEnd: () -> Unit): ValueAnimator =
        ValueAnimator.ofObject(PointFEvaluator(), PointF(1f, 1f), PointF(-1f, 1f)).apply {
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { onUpdate(it.animatedValue as PointF) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
        }
}
