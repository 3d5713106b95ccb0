/*
 * Forwards a back gesture to target: kind 0 calls handleBackInvoked, and any other kind invokes
 * target as a function.
 */
package app.ui.listeners2

import android.window.OnBackInvokedCallback

class BackInvokeDispatcher(val target: Any, val kind: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as BackCallbackTarget).handleBackInvoked()
            else -> (target as () -> Any?).invoke()
        }
    }
}
