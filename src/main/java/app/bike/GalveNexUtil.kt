package app.bike

import com.ncorti.slidetoact.SlideToActView

/** Slide listener of the payment summary for a slide released too early; nothing happens then. */
class GalveNexUtil(val kind: Int) : SlideToActView.OnSlideUserFailedListener {
    override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {
    }
}
