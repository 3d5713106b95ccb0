package com.jallelor.sdk.transport;

import com.jallelor.sdk.double_.Packet;
import com.jallelor.sdk.double_.Payload;

import org.jetbrains.annotations.NotNull;

/**
 * Encodes outbound messages to bytes and decodes bytes into inbound messages
 */
public interface FrameEncoder {
    /**
     * seq is passed through so the encoding can carry the message's position in the stream.
     */
    @NotNull byte[] encode(@NotNull Payload payload, int seq);
    /**
     * Never returns null, even for bytes that do not form a known message.
     */
    @NotNull Packet decode(@NotNull byte[] data);
}
