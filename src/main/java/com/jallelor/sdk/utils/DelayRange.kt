package com.jallelor.sdk.utils

/** The delays around a capture: before it starts and after it ends, in milliseconds. */
data class DelayRange(val start: Long, val end: Long)
