/*
 * Declares a conversion from a ConnectionState to a possibly null T, alongside non-null accessors
 * returning a ComponentFactory and a ComponentProvider.
 */
package com.jallelor.sdk.session;

import com.jallelor.sdk.callbacks.ComponentProvider;
import com.jallelor.sdk.components.ComponentFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Transformer<T> {

    @NotNull ComponentFactory getViewport();

    @NotNull ComponentProvider getErrorHandler();

    @Nullable T transform(@NotNull ConnectionState state);
}
