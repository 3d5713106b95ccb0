/*
 * Runs the stored action on every global layout pass, and both kind branches make the same call.
 */
package app.vehicle

import android.view.ViewTreeObserver

class LayoutListener(
    private val action: () -> Any?,
    private val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            0 -> { action() }
            else -> { action() }
        }
    }
}
