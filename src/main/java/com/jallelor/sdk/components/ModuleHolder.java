package com.jallelor.sdk.components;

import com.jallelor.sdk.checkpoint.ReadyFlag;

import org.jetbrains.annotations.NotNull;

import media.BitmapSink;

/**
 * Pairs a camera BitmapSink with a ReadyFlag.
 */
public interface ModuleHolder {
    @NotNull
    BitmapSink getCameraSource();

    @NotNull
    ReadyFlag getSettings();
}
