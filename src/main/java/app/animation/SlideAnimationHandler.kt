package app.animation

import com.ncorti.slidetoact.SlideToActView

/** Animation listener of the payment summary's slider; the screen does nothing on these events. */
class SlideAnimationHandler(val kind: Int) : SlideToActView.OnSlideToActAnimationEventListener {
    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {
    }

    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
    }

    override fun onSlideResetAnimationStarted(view: SlideToActView) {
    }

    override fun onSlideResetAnimationEnded(view: SlideToActView) {
    }
}
