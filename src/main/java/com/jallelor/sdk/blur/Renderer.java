/*
 * Contract for a drawing surface: setters for alpha, scale, rotation, padding, colour, layer and
 * blend state, plus calls to clear, draw and flush a frame, react to size changes and take a
 * CaptureConfig.BlurMode. Every parameter marked @NotNull must not be null.
 */
package com.jallelor.sdk.blur;

import android.graphics.Rect;
import android.util.Size;

import com.jallelor.sdk.capture.CaptureConfig;
import com.jallelor.sdk.geometry.CropRect;

import org.jetbrains.annotations.NotNull;

public interface Renderer {
    void setAlpha(int alpha);

    void setBrightness(int brightness);

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void setRotation(float rotation);

    void setPaddingTop(int paddingTop);

    void setPaddingLeft(int paddingLeft);

    void setTranslation(float tx, float ty);

    /**
     * Both arrays are required; the contract gives no length for either.
     */
    void setMatrixValues(@NotNull float[] point, @NotNull float[] values);

    void setColorIndex(int index);

    void setLineWidth(int lineWidth);

    void setTimestamp(long timestamp);

    void clearCanvas();

    void flushFrame();

    /**
     * Receives the target width and height plus a CropRect and a flag, named errorImage and
     * inputImage here.
     */
    void drawFrame(int width, int height, @NotNull CropRect errorImage, boolean inputImage);

    /**
     * Takes the new bounds as a Rect together with a Size.
     */
    void onSizeChanged(@NotNull Rect rect, @NotNull Size size);

    void applyConfig(@NotNull CaptureConfig.BlurMode blurMode);

    void setStrokeCap(int strokeCap);

    void setLayer(int layer);

    void setMode(int mode);

    void setFlags(int flags);

    void setDepth(int depth);

    void setGravity(int gravity);

    void setFilter(int filter);

    void setBlendMode(int blendMode);

    void setEnabled(boolean enabled);
}
