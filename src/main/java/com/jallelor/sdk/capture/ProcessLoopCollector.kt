/*
 * Runs the owner's process loop once per emitted Unit; the next emission waits until that call
 * returns.
 */
package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.FlowCollector

// 处理循环收集器
internal class ProcessLoopCollector(private val owner: LivenessSession) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        owner.runProcessLoop()
    }
}
