/*
 * Single-method contract that receives a non-null HoldCheckpointData from its caller.
 */
package com.jallelor.sdk.callbacks;

import com.jallelor.sdk.checkpoint.HoldCheckpointData;

import org.jetbrains.annotations.NotNull;

public interface CallbackHolder {
    void setCallback(@NotNull HoldCheckpointData holdCheckpointData);
}
