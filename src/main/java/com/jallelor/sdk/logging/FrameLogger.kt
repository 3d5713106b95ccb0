package com.jallelor.sdk.logging

import com.jallelor.sdk.frame.SampleLoader

/** Logs the frames a liveness session samples, with the sensor samples loaded beside them. */
class FrameLogger(private val samples: SampleLoader)
