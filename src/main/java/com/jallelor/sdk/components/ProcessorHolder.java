package com.jallelor.sdk.components;

import org.jetbrains.annotations.NotNull;

import media.BitmapSink;

/**
 * Exposes one processor as a BitmapSink.
 */
public interface ProcessorHolder {
    @NotNull
    BitmapSink getProcessor();
}
