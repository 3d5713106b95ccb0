package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.jallelor.sdk.utils.AnimatorUtils
import kotlin.jvm.internal.Ref

class RingProgressView(context: Context) : ViewGroup(context) {

    inner class AnimationController {

        private val animatorSet = AnimatorSet()

        fun start() {
            animatorSet.start()
        }

        fun stop() {
            // When both points are still zero, only the fill colour is animated to the accent
            // colour, and the return leaves animatorSet running rather than ending it.
            if (getStartPath().isPointZero() && getBottomPoint().isPointZero()) {
                val fromColor = getFillPaint().color
                createRangeAnimator(fromColor, getAccentColor()).start()
                return
            }
            // end() jumps every child animator to its final value instead of leaving them where
            // they stopped.
            animatorSet.end()
        }

        private fun createFadeAnimator(): ValueAnimator {
            // Holds the last progress value so a cancelled run can shrink back from it
            val lastProgress = Ref.FloatRef()
            val animator = AnimatorUtils.buildFloatAnimator(0f, 0.3f, 2000L, FloatStateLambda(this@RingProgressView, lastProgress))
            // A linear interpolator keeps progress proportional to time: 0 to 0.3 over 2000 ms, or
            // 0.15 after one second.
            animator.interpolator = LinearInterpolator()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Cancels the short animator first, so that it and this fade never drive the
                    // view at the same time.
                    getShortAnimator()?.cancel()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // The shrink starts from the last value reached, so a fade cancelled at 0.15
                    // shrinks 0.15 to 0 in 200 ms.
                    setAnimator(createShrinkAnimator(lastProgress.element))
                    val shortAnimator = getShortAnimator()
                    if (shortAnimator != null) {
                        shortAnimator.start()
                    }
                }
            })
            return animator
        }

        private fun createRangeAnimator(fromColor: Int, toColor: Int): ValueAnimator {
            val animator = AnimatorUtils.buildRangeAnimator(fromColor, toColor, IntSettingLambda(this@RingProgressView))
            return animator
        }

        private fun createListenerAnimator(): Animator {
            val animator = AnimatorUtils.buildAlphaAnimator(AlphaSetterLambda(this@RingProgressView))
            animator.addListener(ViewListener(this@RingProgressView))
            return animator
        }

        private fun createColorAnimator(): ValueAnimator {
            val animator = AnimatorUtils.buildTimedAnimator(0f, 255f, 2000L, 2, 2, FloatForwardLambda(this@RingProgressView))
            return animator
        }

        private fun createShrinkAnimator(fromValue: Float): ValueAnimator {
            val animator = AnimatorUtils.buildFloatAnimator(fromValue, 0f, 200L, FloatScaleLambda(this@RingProgressView))
            return animator
        }

        private fun createRepeatingAnimator(): ValueAnimator {
            val animator = AnimatorUtils.buildRepeating(PointFlipLambda(this@RingProgressView)) {
                triggerExit()
            }
            return animator
        }
    }
}
