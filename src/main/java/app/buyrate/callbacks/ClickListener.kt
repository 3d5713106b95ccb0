package app.buyrate.callbacks

/** The host of the payment summary: told when the user confirms the payment by sliding. */
interface ClickListener {
    fun onPayClicked()
}
