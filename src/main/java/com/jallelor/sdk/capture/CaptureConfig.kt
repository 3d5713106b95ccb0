package com.jallelor.sdk.capture

/**
 * The capture options the engine is started with. Written so far for the transport: config holds
 * the streaming socket's certificate pins and timeout; BlurMode is the preview blur.
 */
class CaptureConfig(val config: Config) {

    /** Socket settings: the sha256 pins of the streaming host and the timeout in seconds. */
    class Config(private val pins: List<Endpoint>, val timeout: Long) {
        fun pins(): List<Endpoint> = pins

        fun timeout(): Long = timeout
    }

    /** One certificate pin of the streaming host (base64 sha256 of its public key). */
    class Endpoint(private val host: String) {
        fun host(): String = host
    }

    enum class BlurMode {
        CLEAR,
        BLUR,
    }
}
