package com.jallelor.sdk.progress

/** One step of the face path: the number of frames it takes. */
class ProgressStep(val frames: Int)
