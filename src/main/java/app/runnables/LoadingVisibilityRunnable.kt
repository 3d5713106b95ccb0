/*
 * Switches a DorleMexActivity's progress bar and content layout together when run, and logs a
 * loading or loaded event under one tag.
 */
package app.runnables

import android.util.Log
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity

/** Shows the loading views when [kind] is 0, hides them otherwise. */
class LoadingVisibilityRunnable(val activity: DorleMexActivity, val kind: Int) : Runnable {
    public override fun run() {
        // Any kind other than 0, not only 1, hides the views. INVISIBLE keeps their layout space
        // while they are hidden.
        when(kind) {
            0 -> {
                val screen = activity
                Log.d("FaceLivenessResult ", "onLoading")
                // The ?. calls skip either view while the activity's reference to it is null.
                screen.progressBar?.setVisibility(View.VISIBLE)
                screen.contentLayout?.setVisibility(View.VISIBLE)
            }

            else -> {
                val screen = activity
                Log.d("FaceLivenessResult ", "onLoaded")
                screen.progressBar?.setVisibility(View.INVISIBLE)
                screen.contentLayout?.setVisibility(View.INVISIBLE)
            }
        }
    }
}
