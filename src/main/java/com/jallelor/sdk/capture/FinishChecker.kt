package com.jallelor.sdk.capture

/**
 * Tells a capture session whether its run is over.
 */
internal fun interface FinishChecker {
    fun isFinished(): Boolean
}
