/*
 * Exposes two StopWatch instances and one StartTimer from the checkpoint package, each declared
 * non-null.
 */
package com.jallelor.sdk.components;

import com.jallelor.sdk.checkpoint.StartTimer;
import com.jallelor.sdk.checkpoint.StopWatch;

import org.jetbrains.annotations.NotNull;

public interface ConfigGroup {
    @NotNull
    StopWatch getModuleHolderA();

    @NotNull
    StopWatch getModuleHolderB();

    @NotNull
    StartTimer getResultSourceA();
}
