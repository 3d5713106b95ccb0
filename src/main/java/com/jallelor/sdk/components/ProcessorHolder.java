/*
 * Exposes one non-null MutableStateFlow of ElapsedTime through getProcessor.
 */
package com.jallelor.sdk.components;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.utils.ElapsedTime;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface ProcessorHolder {
    @NotNull
    MutableStateFlow<ElapsedTime> getProcessor();
}
