package com.jallelor.sdk.frame

/** The encoder's output to the claim: one encoded frame to stream. */
internal class SendFrame(val data: EncodedFrame)
