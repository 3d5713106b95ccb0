package com.jallelor.sdk.capture

/** One frame's chunk inside an encoded video upload: where its bytes start, how many, and when it was taken. */
class CaptureFeature(val offset: Int, val length: Int, val timestamp: Long)
