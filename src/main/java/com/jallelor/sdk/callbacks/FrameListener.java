/*
 * Start, stop and reset hooks plus a Kotlin suspend callback, seen from Java with a trailing
 * Continuation, that receives two ElapsedTime values.
 */
package com.jallelor.sdk.callbacks;

import com.jallelor.sdk.utils.ElapsedTime;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameListener {
    void onStart();

    void onStop();

    void onReset();

    @Nullable
    Object onFrameRange(@NotNull ElapsedTime elapsedTime, @NotNull ElapsedTime elapsedTime2, @NotNull Continuation<? super Unit> continuation);
}
