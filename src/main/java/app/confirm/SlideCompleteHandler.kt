package app.confirm

import app.buyrate.callbacks.ClickListener
import com.ncorti.slidetoact.SlideToActView
import ticket.ui.PaymentSummaryFragment

/** Slide-complete listener of the payment summary; kind 14 confirms the payment to the host. */
class SlideCompleteHandler(val owner: Any, val kind: Int) : SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        when (kind) {
            14 -> ((owner as PaymentSummaryFragment).listener as ClickListener?)?.onPayClicked()
        }
    }
}
