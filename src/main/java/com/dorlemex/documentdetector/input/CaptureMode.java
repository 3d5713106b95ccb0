package com.dorlemex.documentdetector.input;

/**
 * How a capture stage takes the picture: by itself once the frame is valid, or when the user
 * presses the button.
 */
public enum CaptureMode {
    AUTOMATIC,
    MANUAL
}
