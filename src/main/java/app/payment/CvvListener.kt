package app.payment

/** The screen that asked for a card's security code; the CVV dialog hands it the typed code. */
interface CvvListener {
    fun validateCvv(cvv: String)
}
