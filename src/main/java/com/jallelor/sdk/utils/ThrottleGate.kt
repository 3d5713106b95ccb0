package com.jallelor.sdk.utils

/**
 * Lets at most one frame through per [intervalMillis]; a frame the caller marks as skippable (no
 * face on it) is always held back. (Guess: the gate is built from its one caller.)
 */
class ThrottleGate(private val intervalMillis: Long) {
    private var lastPassed = Long.MIN_VALUE

    fun isBlocked(skip: Boolean): Boolean {
        if (skip) return true
        val now = Clock.now()
        if (lastPassed != Long.MIN_VALUE && now - lastPassed < intervalMillis) return true
        lastPassed = now
        return false
    }
}
