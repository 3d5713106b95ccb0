/*
 * Groups six callback objects plus a FloatSource behind getters, so one provider hands out the
 * whole set; each getter is annotated to return non-null.
 */
package com.jallelor.sdk.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ComponentProvider {
    @NotNull
    FrameListener getFirstComponent();

    @NotNull
    Runnable2 getSecondComponent();

    @NotNull
    SizeListener getThirdComponent();

    @NotNull
    FloatSource getFloatSource();

    @NotNull
    IndexListener getFourthComponent();

    @NotNull
    LifecycleListener getFifthComponent();

    @NotNull
    CallbackHolder getSixthComponent();
}
