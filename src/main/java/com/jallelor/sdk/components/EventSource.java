package com.jallelor.sdk.components;

import com.jallelor.sdk.state.EventState;
import com.jallelor.sdk.checkpoint.ValueHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Event state wrapped in a ValueHolder.
 */
public interface EventSource {
    @NotNull
    ValueHolder<EventState> getEventComponents();
}
