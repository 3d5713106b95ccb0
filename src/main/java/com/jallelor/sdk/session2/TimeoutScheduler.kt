/*
 * Runs one task after a fixed delay, and each schedule call restarts the countdown. A
 * java.util.Timer waits out the delay, then passes the task to a named executor, so the task does
 * not run on the timer thread.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.utils.ExecutorFactory
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService

internal class TimeoutScheduler(private val timeoutMs: Long) {
    private val lock = Object()
    private val executor: ExecutorService =
        ExecutorFactory.newExecutor("TimeoutProcessor", ExecutorFactory.Priority.MEDIUM, ExecutorFactory.Policy.RUN_TASK_ONLY_IF_IDLE)

    private var timer: Timer? = null

    /**
     * Cancels any pending timer first, so only the latest task can fire. A new Timer is created
     * because a cancelled Timer cannot schedule again.
     */
    fun schedule(task: () -> Unit) = synchronized(lock) {
        cancelTimer()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                executor.execute { task() }
            }
        }, timeoutMs)
    }

    /**
     * Stops a pending countdown, but a task already handed to the executor still runs.
     */
    fun cancelTimer() = synchronized(lock) {
        timer?.cancel()
        timer = null
    }
}
