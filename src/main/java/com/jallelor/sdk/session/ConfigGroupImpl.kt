/*
 * Exposes one StartTimer and two separate StopWatch instances through the ConfigGroup getters,
 * each created once with this object.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.StartTimer
import com.jallelor.sdk.checkpoint.StopWatch
import com.jallelor.sdk.components.ConfigGroup

internal class ConfigGroupImpl : ConfigGroup {
    override fun getResultSourceA() = resultSourceA
    @get:JvmName("resultSourceA")
    private val resultSourceA: StartTimer
        get() = loggerHolder
    override fun getModuleHolderA() = moduleHolderA
    @get:JvmName("moduleHolderA")
    private val moduleHolderA: StopWatch
        get() = filterHolder
    override fun getModuleHolderB() = moduleHolderB
    @get:JvmName("moduleHolderB")
    private val moduleHolderB: StopWatch
        get() = chromeHolder

    private val chromeHolder = StopWatch()
    private val filterHolder = StopWatch()
    private val loggerHolder = StartTimer()
}
