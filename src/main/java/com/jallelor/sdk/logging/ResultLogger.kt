package com.jallelor.sdk.logging

import com.jallelor.sdk.frame.FrameAnalyzer

/** Logs what the liveness session's frame analyzer decides. */
class ResultLogger(private val analyzer: FrameAnalyzer)
