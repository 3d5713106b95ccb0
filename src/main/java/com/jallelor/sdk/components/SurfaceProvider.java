package com.jallelor.sdk.components;

import android.util.Size;

import com.jallelor.sdk.cameray.CameraCharacteristics2;
import com.jallelor.sdk.checkpoint.ValueHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import media.BitmapSink;

/**
 * The camera characteristics and the preview size list are each held in a ValueHolder, alongside a
 * BitmapSink surface.
 */
public interface SurfaceProvider {
    @NotNull
    ValueHolder<CameraCharacteristics2> getCameraComponents();

    @NotNull
    BitmapSink getSurface();

    @NotNull
    ValueHolder<List<Size>> getPreviewSizes();
}
