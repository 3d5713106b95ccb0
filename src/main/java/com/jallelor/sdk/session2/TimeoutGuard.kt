package com.jallelor.sdk.session2

/** Runs [onExpired] once, a fixed time after [start], unless cancelled first. */
internal class TimeoutGuard(private val onExpired: () -> Unit) {
    private val scheduler = TimeoutScheduler(timeoutMs = GUARD_MS)
    @Volatile private var pending = false

    fun isPending() = pending

    fun start() {
        pending = true
        scheduler.schedule {
            pending = false
            onExpired()
        }
    }

    fun cancel() {
        pending = false
        scheduler.cancelTimer()
    }

    companion object {
        private const val GUARD_MS = 10_000L
    }
}
