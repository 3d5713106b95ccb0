/*
 * Application subclass that sets up process-wide state. When the base context is attached it
 * installs MultiDex support. In onCreate it publishes itself and a Firebase Analytics instance
 * through companion fields, creates an empty cache map and sets a default location of (0, 0).
 * Other code reads these companion fields as globals, so they hold null until onCreate has run.
 */
package br.com.renvavex.plataformamobc

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex as ContextHelper
import app.util.TabIndicatorAdapter
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap

class PlataformaMobcApplication : Application() {

    companion object {
        /**
         * Writable only from this class, so callers can read the analytics instance but not
         * replace it.
         */
        var analytics: FirebaseAnalytics? = null
            private set

        var instance: PlataformaMobcApplication? = null
            private set

        var imei: String = ""

        var defaultLocation: LatLng? = null

        /** The device's last known position; null until a location update arrives. */
        var currentLocation: LatLng? = null
        var cache: HashMap<Any, Any>? = null
    }

    val logTag: String = "MobcApplication"

    override fun attachBaseContext(base: Context) {
        attachContext(base)
        ContextHelper.install(this)
    }

    override fun onCreate() {

        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Set after super.onCreate, so instance stays null during earlier framework callbacks.
        instance = this

        TabIndicatorAdapter(7)

        analytics = FirebaseAnalytics.getInstance(this)

        cache = HashMap()
        applicationContext.getSharedPreferences("br.com.mobc.alelocar", 0).edit()

        defaultLocation = LatLng(0.0, 0.0)
    }

    /**
     * Calls the framework's attachBaseContext first, because MultiDex.install needs a base context
     * to work with.
     */
    fun attachContext(base: Context) {
        super.attachBaseContext(base)
        ContextHelper.install(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        Log.d(logTag, "MobcApplication.onTerminate()")
    }

}
