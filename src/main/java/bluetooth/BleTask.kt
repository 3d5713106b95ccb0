package bluetooth

import br.com.renvavex.plataformamobc.R
import com.google.android.material.snackbar.Snackbar

/**
 * Shows how [unlock] is going on its root view: 0 searching for the lock, 1 opened, 2 failed,
 * 3 closed.
 */
class BleTask(val unlock: BikeUnlock, val kind: Int) : Runnable {
    override fun run() {
        val view = unlock.rootView ?: return
        val message = when (kind) {
            0 -> R.string.bike_lock_searching
            1 -> R.string.bike_lock_opened
            2 -> R.string.bike_lock_failed
            else -> R.string.bike_lock_closed
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
