package com.jallelor.sdk.errors

/** A frame could not be encoded for the stream. */
class EncodeException(message: String?, cause: Throwable?) : Exception(message, cause)
