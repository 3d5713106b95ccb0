package app.solrolin

import android.util.Log
import android.view.View

/**
 * A single runnable serves several UI jobs, chosen by kind. target is cast to a different type for
 * each kind, so a mismatched pair throws ClassCastException.
 */
class UiTaskRunnable(val target: Any?, val flag: Boolean, val kind: Int) : Runnable {

    /** Kind 0 is the map screen's; the library kinds (1-4 and the EditText keyboard form) are kept in
     * UiTaskRunnableLibraryParts.kt (excluded). */
    override fun run() {
        when (kind) {
            0 -> {
                val outer = target as MapScreenFragment
                Log.i("Plataforma", "runOnUiThread")
                outer.binding!!.statusView?.visibility = if (flag) View.VISIBLE else View.GONE
            }
        }
    }
}
