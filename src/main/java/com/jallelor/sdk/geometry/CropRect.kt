package com.jallelor.sdk.geometry

/**
 * A crop of a frame: its size and the offset of its top-left corner inside the frame.
 */
class CropRect(val width: Int, val height: Int, val x: Int, val y: Int)
