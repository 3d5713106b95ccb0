package card

/** A screen that opens the device's session before its request: told when the session failed. */
interface CardView {

    fun onSessionError(throwable: String)
}
