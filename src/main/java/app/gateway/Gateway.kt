package app.gateway

import com.ncorti.slidetoact.SlideToActView

/**
 * A module of the app's component (AppModule); the kind tells the modules apart. Kind 1 is the
 * identity check slider's failed-slide listener: a slide let go early needs no action.
 */
class Gateway(val kind: Int) : SlideToActView.OnSlideUserFailedListener {

    override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {
    }
}
