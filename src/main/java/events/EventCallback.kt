package events

import com.ncorti.slidetoact.SlideToActView

/** Hears a slide-to-act control start and complete, and a result. */
interface EventCallback {
    fun onSlideStart(view: SlideToActView)

    fun onSlideComplete(view: SlideToActView)

    fun onResult(value: Any?)
}
