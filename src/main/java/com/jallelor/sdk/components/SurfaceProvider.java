/*
 * Exposes camera characteristics and a list of Android Size values, each wrapped in a ValueHolder,
 * plus a MutableStateFlow of ElapsedTime, all declared non-null.
 */
package com.jallelor.sdk.components;

import android.util.Size;

import com.jallelor.sdk.cameray.CameraCharacteristics2;
import com.jallelor.sdk.checkpoint.ValueHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.utils.ElapsedTime;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface SurfaceProvider {
    @NotNull
    ValueHolder<CameraCharacteristics2> getCameraComponents();

    @NotNull
    MutableStateFlow<ElapsedTime> getSurface();

    @NotNull
    ValueHolder<List<Size>> getPreviewSizes();
}
