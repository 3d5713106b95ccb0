package com.jallelor.sdk.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.Style
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Lays out a single OuterRingView, a stroked circle, and drives its animations through
 * AnimationController.
 */
class RingProgressView(context: Context?) : ViewGroup(context) {

    private class OuterRingView(context: Context?) : View(context) {
        private val debugMode = false
        private var drawStrokeWidth: Float = 0f
        private val paint = Paint(1)
        private var shapeColor: Int = 0
        private var shapeRadius: Float = 0f

        init {
            this.paint.style = Style.STROKE
            val outValue = TypedValue()
            this.context.theme.resolveAttribute(16842801, outValue, true)
            shapeColor = outValue.data
            paint.color = shapeColor
        }

        /**
         * Call this before measure and layout, because the radius and the shadow size are worked
         * out from the stroke width there.
         */
        fun setStrokeWidth(n: Float) {
            this.drawStrokeWidth = n
            this.paint.strokeWidth = n
        }

        protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The smaller side of the spec sets a square size. For example, 300 by 200 gives a
            // size of 200 and a radius of 100 minus the stroke, which is 92 for a stroke of 8.
            val a = kotlin.math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            ).toFloat()
            val n = a / 2f
            this.shapeRadius = n - this.drawStrokeWidth
            val x = kotlin.math.round(a).toInt()
            this.setMeasuredDimension(x, x)
        }

        protected override fun onSizeChanged(n: Int, n2: Int, n3: Int, n4: Int) {
            super.onSizeChanged(n, n2, n3, n4)
            // The radius is recomputed from the actual size, since the parent may assign a size
            // other than the measured one.
            val min = kotlin.math.min(n, n2)
            val n5 = min / 2f
            this.shapeRadius = n5 - this.drawStrokeWidth
            // The shadow blur and both offsets are a quarter of the stroke width, so a stroke of 8
            // gives 2.
            this.paint.setShadowLayer(
                this.drawStrokeWidth / 4f,
                this.drawStrokeWidth / 4f,
                this.drawStrokeWidth / 4f,
                this.shapeColor or -1 and 553648127
            )
        }

        protected override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (this.debugMode) {
                canvas.drawColor(-1)
            }
            canvas.drawCircle(
                (this.width / 2).toFloat(),
                (this.height / 2).toFloat(),
                this.shapeRadius,
                this.paint
            )
        }

        companion object {
            private var scratchA: Int = 0
            private var scratchB: Int = 0
        }
    }

    inner class AnimationController(private val fadeAnimator: Animator) {
        private var done: Boolean = false
        private var animator: ValueAnimator? = null
        private var cancelled: Boolean = false
        private lateinit var mainAnimator: ValueAnimator
        private var ended: Boolean = false
        private var owner: RingProgressView? = null

        /**
         * Once done is set, only the main animator plays. Before that, fadeAnimator runs alongside
         * it. The cancelled flag marks that a set has been started.
         */
        private fun startAnimations() {
            mainAnimator = createFadeAnimator()
            val until = AnimatorSet()
            if (this.done) {
                until.play(mainAnimator)
            } else {
                until.play(this.fadeAnimator)
                    .with(mainAnimator)
            }
            until.start()
            this.cancelled = true
        }

        /**
         * This acts only after startAnimations, and only once per start. A running main animator
         * is cancelled; otherwise a shrink animation with 0.3f is started.
         */
        private fun finishAnimation() {
            if (this.cancelled) {
                this.cancelled = false
                if (mainAnimator.isRunning) {
                    mainAnimator.cancel()
                } else {
                    animator = createShrinkAnimator(0.3f)
                    animator?.start()
                }
            }
        }

        private fun beginExit() {
            createListenerAnimator().start()
            this.ended = true
        }

        private fun buildAnimatorSet(): android.animation.AnimatorSet {
            val animator = createRepeatingAnimator()
            val animator2 = createColorAnimator()
            val set = android.animation.AnimatorSet()
            set.play(animator).with(animator2)
            val controller = this
            // The fade starts at most once. The isDone check keeps a later end from restarting it.
            set.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    if (!controller.isDone) {
                        controller.fadeAnimator.start()
                        controller.markDone()
                    }
                }
            })
            // owner must be set before this runs, or the !! throws.
            owner!!.setAnimating(true)
            return set
        }
    }

    companion object {
        private var scratchA: Int = 0
        private var scratchB: Int = 0
    }
}
