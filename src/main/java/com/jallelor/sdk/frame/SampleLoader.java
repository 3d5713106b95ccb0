/*
 * Coroutine-scoped loader that fetches SensorSample lists suspend-style and schedules sampling
 * synchronously.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.capture.SensorSample;
import com.jallelor.sdk.utils.StoppableCoroutineScope;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SampleLoader extends StoppableCoroutineScope {
    /**
     * Returns the List<SensorSample> or the coroutine suspension marker, and the Object carries no
     * nullability annotation.
     */
    Object loadSamples(long timestamp, @NotNull Continuation<? super List<SensorSample>> continuation);

    void scheduleSample(long timestamp, int count);
}
