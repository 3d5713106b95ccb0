/*
 * Owns one ReadyFlag and one MutableStateFlow of ElapsedTime, which the ModuleHolder getters
 * return as settings and cameraSource.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.checkpoint.ReadyFlag
import com.jallelor.sdk.components.ModuleHolder
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.MutableStateFlow as BitmapSink
import kotlinx.coroutines.flow.MutableStateFlow as createBitmapSink

internal class ModuleHolderImpl : ModuleHolder {
    override fun getCameraSource() = cameraSource
    @get:JvmName("cameraSource")
    private val cameraSource: BitmapSink<ElapsedTime>
        get() = sessionHolder
    override fun getSettings() = settings
    @get:JvmName("settings")
    private val settings: ReadyFlag
        get() = cardHolder

    private val cardHolder = ReadyFlag()
    /**
     * Assigned in init, where the flow starts at ElapsedTime.defaultContext(), since a
     * MutableStateFlow always needs a current value.
     */
    private val sessionHolder: BitmapSink<ElapsedTime>

    init {
        sessionHolder = createBitmapSink(ElapsedTime.defaultContext())
    }
}
