package app.ble

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.parking.AnalyticsParamsHelper

/**
 * The unlock's timers: a lock that has not opened [UNLOCK_TIMEOUT_MS] after the watch starts counts
 * as failed (connection state 3), and [RESET_DELAY_MS] later the state goes back to idle through
 * the listener's onConnectionReset. stop() cancels both.
 */
class BleLockerTimers {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: LockerCallbacks? = null

    private val timeout = Runnable {
        Log.e("ble", "unlock timed out")
        // The listener disconnects the lock first, so the failed state is set after it.
        listener?.onConnectionFailed()
        AnalyticsParamsHelper.connectionState = AnalyticsParamsHelper.CONNECTION_FAILED
        handler.postDelayed(reset, RESET_DELAY_MS)
    }

    private val reset = Runnable {
        listener?.onConnectionReset()
    }

    fun registerListener(listener: LockerCallbacks) {
        this.listener = listener
    }

    /**
     * Starts waiting for the lock holding [lockPin] to open; an earlier wait is dropped. Nothing
     * waits when no lock connection is under way (the lock already opened, or failed).
     */
    fun watchUnlock(lockPin: String?) {
        stop()
        if (AnalyticsParamsHelper.connectionState == AnalyticsParamsHelper.CONNECTION_IDLE ||
            BleLocker.getInstance().unlocked) return
        Log.d("ble", "waiting for lock $lockPin")
        handler.postDelayed(timeout, UNLOCK_TIMEOUT_MS)
    }

    fun stop() {
        handler.removeCallbacks(timeout)
        handler.removeCallbacks(reset)
    }

    companion object {
        const val UNLOCK_TIMEOUT_MS = 20_000L
        const val RESET_DELAY_MS = 5_000L
    }
}
