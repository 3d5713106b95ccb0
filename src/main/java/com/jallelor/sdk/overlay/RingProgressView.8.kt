package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

// This file shows part of the class RingProgressView, the last section of its
// animation code. It covers the pulse and colour animators, the animation
// sequence that chains them with the progress animator, and the listeners that
// apply their values to the view.
// Members used here but declared in the other parts:
//   val basePoint: BlobShape
//   val pivotColor: Int
//   val accentColor: Int
//   fun updateState(color: Int)
//   fun buildAnimator(duration: Long): ValueAnimator
internal class RingProgressView(context: Context) : ViewGroup(context) {

    inner class Config {
        private var currentAnimator: AnimatorSet? = null
        private val view: RingProgressView = this@RingProgressView

        // Runs the colour, pulse and progress sequence once; a running sequence is left alone.
        fun startAnimation(onPulse: () -> Unit, onFinished: Runnable?, firstReserved: Int, secondReserved: Int) {
            // A second call while a sequence is running neither restarts it nor registers its
            // onFinished.
            if (currentAnimator != null) {
                return
            }
            val set = buildSequence(onPulse, 600L, 400L)
            currentAnimator = set
            if (onFinished != null) {
                set.addListener(object : AnimatorListenerBase() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Cleared before onFinished runs, so the callback can start a new sequence
                        // without hitting the guard above.
                        currentAnimator = null
                        onFinished.run()
                    }
                })
            }
            currentAnimator?.start()
        }

        fun cancelAnimation() {
            // Android also calls onAnimationEnd after cancel, so onFinished and onPulse still run.
            currentAnimator?.cancel()
        }

        // The colour fade plays first, then the pulse together with the progress animator.
        private fun buildSequence(onPulse: () -> Unit, duration: Long, startDelay: Long): AnimatorSet {
            val colorAnimator = createColorAnimator()
            val pulseAnimator = createPulseAnimator(onPulse, duration)
            val progressAnimator = view.buildAnimator(duration)
            val set = AnimatorSet()
            // Timeline: 400 ms delay, 200 ms colour fade, then 600 ms pulse and progress, ending
            // at 1200 ms.
            set.startDelay = startDelay
            set.play(colorAnimator).before(pulseAnimator)
            set.play(pulseAnimator).with(progressAnimator)
            return set
        }

        private fun createPulseAnimator(onPulse: () -> Unit, duration: Long): ValueAnimator {
            val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(duration)
            // Growth starts slowly and speeds up towards the end of the pulse.
            animator.interpolator = AccelerateInterpolator()
            animator.addListener(object : AnimatorListenerBase() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Runs once the scale has reached 2.0, or earlier if the sequence is
                    // cancelled.
                    onPulse()
                }
            })
            animator.addUpdateListener { animation ->
                val progress = animation.animatedValue as? Float
                if (progress != null) {
                    // Keeps the scaled 300 x 400 shape centred.
                    val x = (300.0f - progress * 300.0f) / 2.0f
                    val y = (400.0f - progress * 400.0f) / 2.0f
                    view.basePoint.setPoint(x, y)
                    // The point is set before the scale so both apply in the same redraw.
                    view.basePoint.setScale(progress)
                    view.invalidate()
                }
            }
            return animator
        }

        private fun createColorAnimator(): ValueAnimator {
            // Fades from pivotColor to accentColor by blending each ARGB channel separately.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), view.pivotColor, view.accentColor)
                .setDuration(200L)!!
            animator.addUpdateListener { animation ->
                val color = animation.animatedValue as? Int
                if (color != null) {
                    // Each interpolated colour is applied at once, so the view repaints through
                    // the whole fade.
                    view.updateState(color)
                }
            }
            return animator
        }
    }
}
