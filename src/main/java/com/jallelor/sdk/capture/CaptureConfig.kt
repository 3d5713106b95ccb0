package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.Orientation

/**
 * The capture options the engine is started with. Written so far for the transport: config holds
 * the streaming socket's certificate pins and timeout; elapsedTimer holds the capture screen's
 * options (filter, exterior effects); BlurMode is the preview blur.
 */
class CaptureConfig @JvmOverloads constructor(
    val config: Config,
    val elapsedTimer: ElapsedTimer = ElapsedTimer(),
    private val cameraOptions: CameraOptions = CameraOptions(),
) {
    fun cameraOptions(): CameraOptions = cameraOptions

    /** The camera screen's settings: the orientation its activity is locked to, and whether it allows screenshots. */
    class CameraOptions @JvmOverloads constructor(
        private val orientation: Orientation = Orientation.PORTRAIT,
        val enableScreenshots: Boolean = false,
    ) {
        fun orientation(): Orientation = orientation
    }

    /** Socket settings: the sha256 pins of the streaming host and the timeout in seconds. */
    class Config(private val pins: List<Endpoint>, val timeout: Long) {
        fun pins(): List<Endpoint> = pins

        fun timeout(): Long = timeout
    }

    /** One certificate pin of the streaming host (base64 sha256 of its public key). */
    class Endpoint(private val host: String) {
        fun host(): String = host
    }

    /** The capture screen's options: the preview filter and whether the effects around the preview are shown. */
    class ElapsedTimer @JvmOverloads constructor(
        private val filter: Filter = Filter.LineDrawing,
        val isExteriorEffectsEnabled: Boolean = true,
    ) {
        fun getFilter(): Filter = filter
    }

    /** How the preview is drawn: as a line drawing, or as the natural picture with its blur mode. */
    sealed class Filter {
        object LineDrawing : Filter()

        class Natural(private val blurMode: BlurMode) : Filter() {
            fun getBlurMode(): BlurMode = blurMode
        }
    }

    enum class BlurMode {
        CLEAR,
        BLUR,
    }
}
