package app.parking

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import androidx.viewbinding.ViewBinding

/** Drives the Chronometer of a ticket row or card as a countdown to the end of its timer. */
class CountdownChronometer {

    /**
     * Counts the first Chronometer inside [view] down from [timer]'s duration (in milliseconds)
     * and marks the timer running. A binding without a Chronometer is left as it is.
     */
    fun startCountdown(view: ViewBinding, timer: Vehicle2) {
        val chronometer = findChronometer(view.root) ?: return
        chronometer.stop()
        chronometer.isCountDown = true
        chronometer.base = SystemClock.elapsedRealtime() + timer.duration
        chronometer.start()
        timer.running = true
    }

    companion object {
        /** The view itself when it is a Chronometer, else the first one among its descendants. */
        fun findChronometer(view: View): Chronometer? {
            if (view is Chronometer) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findChronometer(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }
}
