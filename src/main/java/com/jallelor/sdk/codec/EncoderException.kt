package com.jallelor.sdk.codec

/** The video encoder could not take a frame. */
class EncoderException(message: String) : Exception(message)
