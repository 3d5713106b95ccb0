package com.jallelor.sdk.io

import android.content.Context
import com.jallelor.sdk.callbacks.ComponentProvider
import com.jallelor.sdk.cameray.CameraOptions
import com.jallelor.sdk.catch_.SessionConfig
import com.jallelor.sdk.frame.SampleLoader
import com.jallelor.sdk.frame.StreamProvider

/**
 * What a running session shares with the parts it builds: its context, its streams, the session
 * config, the sensor sample loader and the component callbacks.
 */
interface SdkComponents {
    val context: Context

    val settings: StreamProvider

    val cache: SessionConfig

    val sampleLoader: SampleLoader

    val errorHandler: ComponentProvider

    // The same members under the names navigation.SessionManager calls them by.
    fun context(): Context = context

    fun sampleLoader(): SampleLoader = sampleLoader

    fun streams(): ComponentStreams = ComponentStreams(settings)

    fun settings(): ComponentSettings = ComponentSettings(errorHandler)

    /**
     * The light measurement the presence frame judge reads. Guess: the engine takes none of its
     * own, so it reports none (the tracker counts a missing measurement as 1.0).
     */
    fun callbacks(): CameraOptions = CameraOptions { null }
}
