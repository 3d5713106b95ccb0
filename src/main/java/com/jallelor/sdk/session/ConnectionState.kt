package com.jallelor.sdk.session

/** The streaming session's lifecycle events, reported to the server by their lowercase name. */
enum class ConnectionState {
    Connected,
    Streaming,
    Streamed,
    Canceled,
    Error,
}
