/*
 * Holds one MutableStateFlow of ElapsedTime, imported under the alias BitmapSink for the type and
 * createBitmapSink for the constructor call, and exposes it as the processor.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.components.ProcessorHolder
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.MutableStateFlow as BitmapSink
import kotlinx.coroutines.flow.MutableStateFlow as createBitmapSink

internal class ProcessorHolderImpl : ProcessorHolder {
    override fun getProcessor() = processor
    @get:JvmName("processor")
    private val processor: BitmapSink<ElapsedTime>
        get() = coderHolder
    private val coderHolder: BitmapSink<ElapsedTime>

    init {
        coderHolder = createBitmapSink(ElapsedTime.defaultContext())
    }
}
