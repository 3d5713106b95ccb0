package com.dorlemex.documentdetector.input;

/**
 * The picture resolution a detector asks the camera for, in landscape pixels.
 */
public enum ElderlyRequest {
    FULL_HD(1920, 1080);

    public final int width;
    public final int height;

    ElderlyRequest(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
