/*
 * Supplies a SessionConfig by asking SessionManager.getInstance().getConfig() anew on every call,
 * whether through invoke or createSession.
 */
package com.jallelor.sdk.navigation

import com.jallelor.sdk.catch_.SessionConfig
import com.jallelor.sdk.session.SessionManager

internal object SessionFactory : () -> SessionConfig {

    override fun invoke(): SessionConfig {
        return createSession()
    }

    fun createSession(): SessionConfig {
        val sessionConfig =
            SessionManager.getInstance()
                .getConfig()
        return sessionConfig
    }

}
