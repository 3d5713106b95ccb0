package com.jallelor.sdk.transport;

import com.jallelor.sdk.double_.Payload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Derives an optional string from an outbound message
 */
public interface TokenProvider {
    /**
     * Returns null when no token applies to this message.
     */
    @Nullable String resolveToken(@NotNull Payload payload);
}
