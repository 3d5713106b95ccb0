package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.ReadyFlag
import com.jallelor.sdk.checkpoint.RatioCounter
import com.jallelor.sdk.checkpoint.StartTimer
import com.jallelor.sdk.components.ComponentSet
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.MutableStateFlow as BitmapSink
import kotlinx.coroutines.flow.MutableStateFlow as createBitmapSink

internal class ComponentSetImpl : ComponentSet {
    /**
     * sourceA and sourceB are two distinct sinks. Swapping their backing fields would swap what
     * callers receive.
     */
    override val sourceA: BitmapSink
        get() = activeTokenHolder
    override val sourceB: BitmapSink
        get() = mDefinitionHolder
    override val resultSourceB: StartTimer
        get() = coderHolder
    override val processorB: RatioCounter
        get() = countHolder
    override val surfaceProviderA: ReadyFlag
        get() = intHolder

    private val intHolder = ReadyFlag()
    private val coderHolder = StartTimer()
    private val countHolder = RatioCounter()
    private val activeTokenHolder: BitmapSink
    private val mDefinitionHolder: BitmapSink

    /**
     * Both sinks must be assigned here, because the fields are vals without initialisers.
     */
    init {
        mDefinitionHolder = createBitmapSink(ElapsedTime.defaultContext())
        activeTokenHolder = createBitmapSink(ElapsedTime.defaultContext())
    }
}
