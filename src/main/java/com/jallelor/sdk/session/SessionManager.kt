package com.jallelor.sdk.session

import android.os.Build
import com.jallelor.sdk.catch_.SessionConfig

/**
 * Process-wide holder of the camera profile (catch_.SessionConfig) the sessions start with. No
 * caller sets one, so the profile is this device's own (manufacturer, model, device) with no lens,
 * camera API, threshold or encoder override; it is built on first read and then kept.
 */
class SessionManager private constructor() {

    private val profile: SessionConfig by lazy {
        SessionConfig.SessionConfigBuilder(Build.MANUFACTURER, Build.MODEL, Build.DEVICE).build()
    }

    fun getConfig(): SessionConfig = profile

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
