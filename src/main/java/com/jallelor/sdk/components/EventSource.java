/*
 * Exposes a single non-null ValueHolder that wraps HoldCheckpointData through getEventComponents.
 */
package com.jallelor.sdk.components;

import com.jallelor.sdk.checkpoint.HoldCheckpointData;
import com.jallelor.sdk.checkpoint.ValueHolder;

import org.jetbrains.annotations.NotNull;

public interface EventSource {
    @NotNull
    ValueHolder<HoldCheckpointData> getEventComponents();
}
