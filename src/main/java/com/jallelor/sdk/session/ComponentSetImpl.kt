/*
 * Holds one instance each of two state flows, a StartTimer, a RatioCounter and a ReadyFlag, and
 * hands them out through the ComponentSet getters. Each getter goes through a private property
 * whose custom getter returns a backing holder, so every call returns the same object for the life
 * of this instance.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.ReadyFlag
import com.jallelor.sdk.checkpoint.RatioCounter
import com.jallelor.sdk.checkpoint.StartTimer
import com.jallelor.sdk.components.ComponentSet
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.MutableStateFlow as BitmapSink
import kotlinx.coroutines.flow.MutableStateFlow as createBitmapSink

internal class ComponentSetImpl : ComponentSet {
    override fun getSourceA() = sourceA
    /**
     * JvmName renames this private property's getter so its JVM name does not collide with the
     * getSourceA() override above, and the same pattern repeats for each property below.
     */
    @get:JvmName("sourceA")
    private val sourceA: BitmapSink<ElapsedTime>
        get() = activeTokenHolder
    override fun getSourceB() = sourceB
    @get:JvmName("sourceB")
    private val sourceB: BitmapSink<ElapsedTime>
        get() = mDefinitionHolder
    override fun getResultSourceB() = resultSourceB
    @get:JvmName("resultSourceB")
    private val resultSourceB: StartTimer
        get() = coderHolder
    override fun getProcessorB() = processorB
    @get:JvmName("processorB")
    private val processorB: RatioCounter
        get() = countHolder
    override fun getSurfaceProviderA() = surfaceProviderA
    @get:JvmName("surfaceProviderA")
    private val surfaceProviderA: ReadyFlag
        get() = intHolder

    private val intHolder = ReadyFlag()
    private val coderHolder = StartTimer()
    private val countHolder = RatioCounter()
    private val activeTokenHolder: BitmapSink<ElapsedTime>
    private val mDefinitionHolder: BitmapSink<ElapsedTime>

    init {
        mDefinitionHolder = createBitmapSink(ElapsedTime.defaultContext())
        activeTokenHolder = createBitmapSink(ElapsedTime.defaultContext())
    }
}
