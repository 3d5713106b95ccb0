/*
 * Pairs a non-null MutableStateFlow of ElapsedTime with a non-null ReadyFlag returned from
 * getSettings.
 */
package com.jallelor.sdk.components;

import com.jallelor.sdk.checkpoint.ReadyFlag;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.utils.ElapsedTime;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface ModuleHolder {
    @NotNull
    MutableStateFlow<ElapsedTime> getCameraSource();

    @NotNull
    ReadyFlag getSettings();
}
