package credits

/** The credit purchase screen as its presenter (GeneralPaymentPresenter kind 11) holds it. */
interface BuyCreditView {

    /** Told that the card purchase went through. */
    fun onPaymentStatus(paymentStatusResponse: Boolean)
}
