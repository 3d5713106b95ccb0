package com.jallelor.sdk.transport;

import com.jallelor.sdk.message.InboundMessage;
import com.jallelor.sdk.message.OutboundMessage;

import org.jetbrains.annotations.NotNull;

/**
 * Encodes outbound messages to bytes and decodes bytes into inbound messages
 */
public interface FrameEncoder {
    /**
     * seq is passed through so the encoding can carry the message's position in the stream.
     */
    @NotNull byte[] encode(@NotNull OutboundMessage payload, int seq);
    /**
     * Never returns null, even for bytes that do not form a known message.
     */
    @NotNull InboundMessage decode(@NotNull byte[] data);
}
