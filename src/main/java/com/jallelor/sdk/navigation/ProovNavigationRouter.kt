/*
 * Wraps a Context and picks which SigningKeyHolder backs the session, rechecking
 * ErrorFormatter.isAvailable on every read of session.
 */
package com.jallelor.sdk.navigation

import android.content.Context
import com.jallelor.sdk.ErrorFormatter
import com.jallelor.sdk.capture.KeySigner
import com.jallelor.sdk.capture.SigningScope
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.io.ContextHolder

class ProovNavigationRouter(override val context: Context) : ContextHolder {

    /**
     * Not cached: each read builds a new holder instance.
     */
    override val session: SigningKeyHolder
        get() = getSession()

    /**
     * The JVM name avoids a clash with the getContext getter generated for the context property,
     * and the same holds for newSession.
     */
    @JvmName("contextOf")
    fun getContext(): Context {
        return context
    }

    // Picks the implementation depending on the check for this context
    @JvmName("newSession")
    fun getSession(): SigningKeyHolder {
        // A failed check yields KeySigner, a passed one SigningScope.
        return if (!ErrorFormatter.isAvailable(getContext())) {
            KeySigner(getContext())
        } else {
            SigningScope(getContext())
        }
    }
}
