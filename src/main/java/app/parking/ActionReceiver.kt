package app.parking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Registered for CONNECTIVITY_ACTION by BaseActivity.setContentView and LoggingFragment; each
 * connectivity change is logged with whether the device is now connected.
 */
class ActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("Plataforma", "Connectivity changed, connected: " + TimerHelper.isNetworkConnected(context))
    }
}
