/*
 * Pairs a pause hook with a suspending data-update callback that takes an ElapsedTime and, from
 * Java, a Continuation.
 */
package com.jallelor.sdk.callbacks;

import com.jallelor.sdk.utils.ElapsedTime;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LifecycleListener {
    @Nullable
    Object onDataUpdate(@NotNull ElapsedTime elapsedTime, @NotNull Continuation<? super Unit> continuation);

    void onPause();
}
