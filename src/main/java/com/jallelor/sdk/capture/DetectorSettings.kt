package com.jallelor.sdk.capture

import android.content.Context
import android.util.Size
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.settings.DefaultSettings
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import com.jallelor.sdk.face.model.FaceFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * The capture's debug report: one line per [InfoKey], rebuilt and published to [output] whenever a
 * watched stream changes. Nothing is reported unless the app is debuggable.
 */
internal class DetectorSettings(
    context: Context,
    cameraState: StateFlow<*>,
    cameraUpdate: StateFlow<*>,
    cameraProperties: StateFlow<*>,
    cameraFrames: StateFlow<*>,
    camera: StateFlow<*>,
    previewSize: StateFlow<*>,
    frames: StateFlow<*>,
    status: StateFlow<*>,
    encoder: StateFlow<*>,
    faceState: StateFlow<*>,
    faceEvents: SharedFlow<*>,
    lightingEvents: SharedFlow<*>,
    val output: MutableStateFlow<Any?>,
) : BaseCoroutineScope() {

    private val sources: List<Flow<*>> = listOf(
        cameraState, cameraUpdate, cameraProperties, cameraFrames, camera, previewSize, frames, status,
        encoder, faceState, lightingEvents
    )

    /** The face features found, which the report notes (FaceFeatureCollector). */
    private val faceFeatures: Flow<FaceFeature> = faceEvents.filterIsInstance<FaceFeature>()

    enum class InfoKey {
        CAMERA_PREVIEW,
        CAMERA_SDK,
        ENCODER,
        LIGHTING_DETECTOR
    }

    val options: DefaultSettings = DefaultSettings(context)

    val info: Array<String?> = arrayOfNulls(InfoKey.values().size)

    init {
        if (options.isEnabled()) {
            sources.forEachIndexed { index, source ->
                launch { source.collect { report(this@DetectorSettings, "source $index: $it") } }
            }
        }
        // The face features pass the debug check one by one (FilteredFlow), not once here.
        launch {
            val collector = FaceFeatureCollector(this@DetectorSettings)
            FilteredFlow(faceFeatures, this@DetectorSettings).collect { collector(it) }
        }
    }

    /** The camera and the sizes its preview and the display have, as the camera report line shows them. */
    class CameraState(val cameraSource: CameraSource2?, val previewSize: Size?, val displaySize: Size?)

    fun infoMap(): Array<String?> = info

    fun emitInfo(name: String) {
        report(this, name)
    }

    fun save(name: String) {
        report(this, name)
    }

    fun collectFlow(name: String) {
        report(this, name)
    }

    companion object {
        fun getConfig(owner: DetectorSettings): DefaultSettings = owner.options
    }
}

internal fun statusArray(owner: DetectorSettings): Array<String?> = owner.info

/** Logs the change and publishes the report's current lines. */
internal fun report(owner: DetectorSettings, message: String) {
    IPLog.d(owner.logTag(), message)
    owner.output.value = owner.info.filterNotNull().joinToString("\n")
}
