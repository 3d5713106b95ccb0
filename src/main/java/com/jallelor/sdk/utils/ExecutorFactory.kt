package com.jallelor.sdk.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Single-thread executors for the engine's background work. */
object ExecutorFactory {
    enum class Priority(val threadPriority: Int) { LOW(Thread.MIN_PRIORITY), MEDIUM(Thread.NORM_PRIORITY), HIGH(Thread.MAX_PRIORITY) }

    enum class Policy {
        /** Every task is queued and run in turn. */
        QUEUE_ALL,
        /** A task submitted while another one runs is dropped. */
        RUN_TASK_ONLY_IF_IDLE
    }

    @JvmStatic
    fun newExecutor(name: String, priority: Priority, policy: Policy): ExecutorService {
        val queue = if (policy == Policy.RUN_TASK_ONLY_IF_IDLE) SynchronousQueue<Runnable>() else LinkedBlockingQueue()
        return ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, { runnable ->
            Thread(runnable, name).apply { this.priority = priority.threadPriority; isDaemon = true }
        }, ThreadPoolExecutor.DiscardPolicy())
    }

    /** The calling thread's stack trace. */
    @JvmStatic
    fun getStackTrace(): Array<StackTraceElement>? = Thread.currentThread().stackTrace
}
