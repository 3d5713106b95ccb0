package com.jallelor.sdk

/** Who cancelled a capture: the user or the app. */
enum class Actor {
    USER,
    APP,
}
