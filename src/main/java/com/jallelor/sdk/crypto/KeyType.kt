package com.jallelor.sdk.crypto

/** The signing key kind; code is the key version sent to the server. */
enum class KeyType(val code: Int) {
    UNSUPPORTED(0),
    EC_SOFTWARE(1),
    EC_HARDWARE(2),
}
