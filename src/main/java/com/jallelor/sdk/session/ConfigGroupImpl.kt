package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.StartTimer
import com.jallelor.sdk.checkpoint.StopWatch
import com.jallelor.sdk.components.ConfigGroup

internal class ConfigGroupImpl : ConfigGroup {
    override val resultSourceA: StartTimer
        get() = loggerHolder
    /**
     * moduleHolderA and moduleHolderB are backed by two separate StopWatch instances and are never
     * the same object.
     */
    override val moduleHolderA: StopWatch
        get() = filterHolder
    override val moduleHolderB: StopWatch
        get() = chromeHolder

    private val chromeHolder = StopWatch()
    private val filterHolder = StopWatch()
    private val loggerHolder = StartTimer()
}
