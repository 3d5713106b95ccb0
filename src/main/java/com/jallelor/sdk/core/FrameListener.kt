package com.jallelor.sdk.core

/** The kind of a streamed frame: part of the authentication video, or a supplementary one. */
enum class FrameListener {
    AUTHENTICATION,
    SUPPLEMENTARY,
}
