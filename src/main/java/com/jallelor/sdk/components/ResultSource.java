/*
 * Exposes a single non-null ValueHolder wrapping an AtomicCounter through getEventComponents.
 */
package com.jallelor.sdk.components;

import com.jallelor.sdk.checkpoint.AtomicCounter;
import com.jallelor.sdk.checkpoint.ValueHolder;

import org.jetbrains.annotations.NotNull;

public interface ResultSource {
    @NotNull
    ValueHolder<AtomicCounter> getEventComponents();
}
