package com.jallelor.sdk.components;

import com.jallelor.sdk.checkpoint.ReadyFlag;
import com.jallelor.sdk.state.RetryCounter;
import com.jallelor.sdk.state.StatusValue;

import org.jetbrains.annotations.NotNull;

import media.BitmapSink;

/**
 * Two separate BitmapSink sources plus retry, status and readiness holders. None of them may be
 * null.
 */
public interface ComponentSet {
    @NotNull
    BitmapSink getSourceA();

    @NotNull
    BitmapSink getSourceB();

    @NotNull
    RetryCounter getProcessorB();

    @NotNull
    StatusValue getResultSourceB();

    @NotNull
    ReadyFlag getSurfaceProviderA();
}
