package com.jallelor.sdk

import android.graphics.SurfaceTexture
import com.jallelor.sdk.frame.StateStreams
import kotlinx.coroutines.flow.MutableSharedFlow
import u8.MutableResultFlow

/** The running engine's shared state: the last session state published and the session's streams. */
object PayloadSource {
    private val stateSink = MutableResultFlow(null)

    /** Holds the last JalleLorSessionState published. */
    @JvmStatic
    fun getStateSink(): Any = stateSink

    /** Whether the running capture reports to a callback launcher's listener (is_callback). */
    @Volatile
    private var callback = false

    @JvmStatic
    fun getPayload(): Boolean = callback

    /** Set by whoever starts the capture, before its session begins. */
    @JvmStatic
    fun setPayload(callback: Boolean) {
        this.callback = callback
    }

    /** The streams of the running session (navigation.SdkSession attaches them when it is built). */
    @Volatile
    private var streams: StateStreams? = null

    /** Where the renderer hands the camera the texture it draws the preview into (the session's stream U). */
    @Volatile
    private var previewTextures: MutableSharedFlow<SurfaceTexture>? = null

    @JvmStatic
    fun attach(streams: StateStreams, previewTextures: MutableSharedFlow<SurfaceTexture>) {
        this.streams = streams
        this.previewTextures = previewTextures
    }

    @JvmStatic
    fun showPreview(texture: SurfaceTexture) {
        previewTextures?.tryEmit(texture)
    }

    @JvmStatic
    fun current(): StateStreams? = streams
}
