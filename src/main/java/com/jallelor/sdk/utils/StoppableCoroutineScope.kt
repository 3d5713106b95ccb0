package com.jallelor.sdk.utils

import kotlinx.coroutines.CoroutineScope

/** A coroutine scope that its owner can stop: stop() cancels every coroutine it launched. */
interface StoppableCoroutineScope : CoroutineScope {
    fun stop()
}
