package com.jallelor.sdk.gl;

import com.jallelor.sdk.geometry.CropRect;

/**
 * The offscreen target the first pass draws the camera texture into, with the crop it was made for.
 */
public final class FrameSource extends RenderTarget {
    public final CropRect cropRect;

    public FrameSource(int width, int height, CropRect cropRect) {
        // 33985 is GL_TEXTURE1; unit 0 holds the camera's external texture
        super(width, height, 33985);
        this.cropRect = cropRect;
    }
}
