package app.ui.listeners2

/** What a back gesture of the system (kind 0 of [BackInvokeDispatcher]) is handed to. */
interface BackCallbackTarget {
    fun handleBackInvoked()
}
