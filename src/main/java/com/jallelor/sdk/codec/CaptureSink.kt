package com.jallelor.sdk.codec

/**
 * The encoder the video goes to, by MIME type; the ordinal is the MediaCodecList kind read
 * (0 = REGULAR_CODECS).
 */
enum class CaptureSink(@JvmField val mimeType: String) {
    AVC("video/avc")
}
