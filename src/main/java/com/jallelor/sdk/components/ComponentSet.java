/*
 * Exposes two mutable state flows of ElapsedTime and three checkpoint objects, a RatioCounter, a
 * StartTimer and a ReadyFlag, all declared non-null.
 */
package com.jallelor.sdk.components;

import com.jallelor.sdk.checkpoint.ReadyFlag;
import com.jallelor.sdk.checkpoint.RatioCounter;
import com.jallelor.sdk.checkpoint.StartTimer;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.utils.ElapsedTime;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface ComponentSet {
    @NotNull
    MutableStateFlow<ElapsedTime> getSourceA();

    @NotNull
    MutableStateFlow<ElapsedTime> getSourceB();

    @NotNull
    RatioCounter getProcessorB();

    @NotNull
    StartTimer getResultSourceB();

    @NotNull
    ReadyFlag getSurfaceProviderA();
}
