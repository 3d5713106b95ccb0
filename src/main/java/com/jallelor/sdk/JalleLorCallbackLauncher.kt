package com.jallelor.sdk

import android.content.Context

/**
 * Starts a capture against the streaming server at a URL with a token the backend issued, and
 * reports the capture's states (those of the engine's JalleLorState) to one [Listener].
 */
class JalleLorCallbackLauncher {

    /** What a capture reports: the connection, its progress, and how it ended. */
    interface Listener {
        fun onConnecting()
        fun onConnected()
        fun onProcessing(progress: Double, message: String)
        fun onSuccess(result: Any)
        fun onFailure(result: Any)
        fun onCanceled(canceler: Any)
        fun onError(exception: Exception)
    }

    var listener: Listener? = null
        private set

    fun setListener(listener: Listener): JalleLorCallbackLauncher {
        this.listener = listener
        return this
    }

    /**
     * Starts the capture of [token] streamed to [streamingUrl], drawn as [options] say. The engine
     * that runs it (navigation.SdkSession with its capture activity, capture2.ActivityLauncher) is
     * not in this build, so the listener is told at once that the capture could not start.
     */
    fun launch(context: Context, streamingUrl: String, token: String, options: JalleLor.Options) {
        listener?.onError(IllegalStateException("The capture engine is not in this build"))
    }
}
