package app.analytics

import android.content.Context
import android.util.Log
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo
import com.dorlemex.documentdetector.input.ProxySettings
import com.google.gson.Gson

/**
 * The document capture's analytics log for one SDK session. Events are recorded only when the
 * detector enables analytics; each is kept in [events] (newest last, at most [MAX_EVENTS]) as
 * its name and its JSON details, and written to the log.
 */
class AnalyticsTracker(
    val context: Context,
    val mobileToken: String?,
    val enabled: Boolean,
    val proxySettings: ProxySettings?
) {
    val events: ArrayList<Pair<EventDefinition, String>> = ArrayList()

    fun record(definition: EventDefinition, info: EventOtherInfo?) {
        if (!enabled) return
        val json = if (info == null) "{}" else Gson().toJson(info)
        synchronized(events) {
            if (events.size == MAX_EVENTS) events.removeAt(0)
            events.add(definition to json)
        }
        Log.i(TAG, definition.name + " " + json)
    }

    companion object {
        private const val TAG = "DocumentDetector"
        const val MAX_EVENTS = 200

        @JvmStatic
        var instance: AnalyticsTracker? = null

        /** Records the event on the current session's tracker; before a session starts it is dropped. */
        @JvmStatic
        fun logEvent(definition: EventDefinition, info: EventOtherInfo?) {
            instance?.record(definition, info)
        }
    }
}
