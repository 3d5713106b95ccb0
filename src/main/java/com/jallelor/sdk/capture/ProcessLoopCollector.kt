package com.jallelor.sdk.capture

import u8.f_2

// 处理循环收集器
internal class ProcessLoopCollector(private val owner: FrameProcessor) : f_2<Unit> {
    /**
     * Each emitted Unit runs one full process loop pass on the owner.
     */
    override suspend fun emit(value: Unit) {
        owner.runProcessLoop()
    }
}
