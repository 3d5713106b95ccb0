/*
 * Camera sizing hooks: it reports an aspect ratio and an ElapsedTime, accepts a
 * CameraCharacteristics2 and a list of supported sizes, and offers a suspending timestamp callback
 * that takes a Continuation from Java.
 */
package com.jallelor.sdk.callbacks;

import android.util.Size;

import com.jallelor.sdk.cameray.CameraCharacteristics2;
import com.jallelor.sdk.utils.ElapsedTime;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SizeListener {
    float getAspectRatio();

    @Nullable
    Object onTimestamp(@NotNull ElapsedTime elapsedTime, @NotNull Continuation<? super Unit> continuation);

    void setSession(@NotNull CameraCharacteristics2 cameraCharacteristics2);

    void onSupportedSizes(@NotNull List<Size> list);

    @NotNull
    ElapsedTime getFrameData();
}
