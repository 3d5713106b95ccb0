/*
 * Immutable record of frame counts, queue sizes and scores, with value-based equality and copy.
 */
package com.jallelor.sdk.checkpoint

data class HoldCheckpointData(
    val numberFrames: Int, 
    val bestFrameNumber: Int, 
    val maximumQueueSize: Int, 
    val finalQueueSize: Int, 
    val firstFrameScore: Double, 
    val bestFrameScore: Double
)
