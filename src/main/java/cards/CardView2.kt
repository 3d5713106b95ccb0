package cards

/**
 * A screen that opens or renews the device's session before its own requests: the session
 * presenter tells it whether the session was granted, or why it failed.
 */
interface CardView2 {

    fun showProgress(isVisible: Boolean)

    fun sendSessionData(granted: Boolean)

    fun showFailure(message: String)
}
