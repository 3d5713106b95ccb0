package com.jallelor.sdk.capture2

/**
 * Sets the text of the presenter's text view. It MUST be run on the Main dispatcher.
 */
internal class SetTextAction(private val presenter: CameraController, private val text: String) {
    /**
     * This runs on the Main dispatcher.
     */
    fun run() {
        // Touches a view, so callers must already be on the Main dispatcher.
        presenter.getTextView().text = text
    }
}
