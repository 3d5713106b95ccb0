package com.jallelor.sdk

import com.jallelor.sdk.model.FaceSource

/** The session description the server sent last, kept for the screens that start after it. */
object ResultStore {
    @Volatile
    var last: FaceSource? = null
        private set

    @JvmStatic
    fun save(source: FaceSource) {
        last = source
    }
}
