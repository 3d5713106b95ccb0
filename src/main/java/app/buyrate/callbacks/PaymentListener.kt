package app.buyrate.callbacks

/**
 * The host of the payment summary sheet (PaymentSummaryFragment2): told when the user confirms or
 * cancels, or when the sheet timed out. A host that never shows that sheet ignores all three.
 */
interface PaymentListener {
    fun onPaymentFormCompleted() {}

    fun onPaymentFormCancelled() {}

    fun onTimeout() {}
}
