package com.jallelor.sdk.codec

/**
 * One chunk of the video encoder's output: its bytes, and whether it is the codec's configuration
 * (the stream header, sent in front of key frames) or a key frame.
 */
class ChunkReader(val data: ByteArray, val isCodecConfig: Boolean, val isKeyFrame: Boolean)
