package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * How a capture is taken and sent; the subclass names the content type the picture is uploaded
 * as.
 */
public abstract class CaptureSettings implements Serializable {
    public abstract String getContentType();
}
