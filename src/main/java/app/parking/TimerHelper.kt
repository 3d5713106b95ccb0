package app.parking

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message

/**
 * Connectivity check and the error messages screens show before or instead of a request:
 * createErrorMessage when there is no network, createEmptyMessage when sending the request threw.
 */
object TimerHelper {

    /** True only when there is an active network and it is connected. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /** The message shown when no request is sent because the device is offline. */
    @JvmStatic
    fun createErrorMessage(context: Context): ErrorMessage {
        return ErrorMessage(
            message = Message(
                userTitle = context.getString(R.string.connectionTitle),
                userMessage = context.getString(R.string.connection)
            )
        )
    }

    /** The generic message shown when building or sending a request failed. */
    @JvmStatic
    fun createEmptyMessage(context: Context): ErrorMessage {
        return ErrorMessage(
            message = Message(userMessage = context.getString(R.string.error))
        )
    }

    /** The message an observer shows when a call fails; the observer fills in its text. */
    @JvmStatic
    fun createAlertMessage(): ErrorMessage {
        return ErrorMessage(message = Message())
    }

    /** Shows [count] in the badge of the item [itemId] of [navigationView]. */
    @JvmStatic
    fun setBadgeCount(context: Context, navigationView: BottomNavigationView, itemId: Int, count: String) {
        val badge = navigationView.getOrCreateBadge(itemId)
        badge.number = count.toInt()
        badge.isVisible = true
    }

    /**
     * Starts the first Chronometer inside [view] counting up from [timer]'s duration (in
     * milliseconds), and marks the timer running.
     */
    @JvmStatic
    fun startChronometer(view: ViewBinding, timer: Vehicle2) {
        val chronometer = CountdownChronometer.findChronometer(view.root) ?: return
        chronometer.stop()
        chronometer.isCountDown = false
        chronometer.base = SystemClock.elapsedRealtime() - timer.duration
        chronometer.start()
        timer.running = true
    }
}
