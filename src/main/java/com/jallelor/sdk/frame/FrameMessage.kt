/*
 * Defines a sealed message type whose SendFrame case carries a camera frame, a supplementary flag
 * and a frame count, and compares and hashes it by value over those three fields.
 */
package com.jallelor.sdk.frame

import com.jallelor.sdk.cameray.CameraFrame

sealed class FrameMessage {
    class SendFrame(
        private val cameraFrame: CameraFrame,
        private val isSupplementary: Boolean,
        private val frameCount: Int,
    ) : FrameMessage() {
        fun getCameraFrame(): CameraFrame {
            return cameraFrame
        }

        fun isSupplementary(): Boolean {
            return isSupplementary
        }

        fun getFrameCount(): Int {
            return frameCount
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is SendFrame) {
                return false
            }

            // Fields are checked in turn, and the first mismatch returns false; camera frames are
            // compared with their own equals.
            if (cameraFrame != other.cameraFrame) {
                return false
            } else if (isSupplementary != other.isSupplementary) {
                return false
            } else {
                return frameCount == other.frameCount
            }
        }

        override fun hashCode(): Int {
            // Mixes the same three fields that equals checks, so equal messages hash alike; a
            // frame hash of 2, supplementary true and count 5 give (2*31+1)*31+5 = 1958.
            val result = cameraFrame.hashCode() * 31 + (if (isSupplementary) 1 else 0)
            return result * 31 + frameCount
        }

        override fun toString(): String {
            return "SendFrame(cameraFrame=$cameraFrame, isSupplementary=$isSupplementary, frameCount=$frameCount)"
        }
    }
}
