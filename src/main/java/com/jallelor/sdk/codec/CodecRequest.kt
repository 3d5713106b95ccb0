package com.jallelor.sdk.codec

/** What CodecSelector picks an encoder for. */
interface CodecRequest {
    fun sink(): CaptureSink
}
