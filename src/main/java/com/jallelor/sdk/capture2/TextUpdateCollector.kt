/*
 * Receives text values from a flow and, when the presenter's settings make text visible, writes
 * each value to its text view on the Main dispatcher.
 */
package com.jallelor.sdk.capture2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TextUpdateCollector(private val presenter: CameraController) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Values that arrive while text is hidden are dropped, not queued for later.
        if (CameraController.getSettings(presenter).isTextVisible) {
            // SetTextAction changes the view, so it must run on Main.
            withContext(Dispatchers.Main) {
                SetTextAction(presenter, value).run()
            }
        }
    }

}
