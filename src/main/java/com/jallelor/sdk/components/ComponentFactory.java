/*
 * Declares one getter for each of seven component groups, all marked non-null, so callers reach
 * every group through a single implementation.
 */
package com.jallelor.sdk.components;

import org.jetbrains.annotations.NotNull;

public interface ComponentFactory {
    @NotNull
    ComponentSet getComponentSet();

    @NotNull
    ConfigGroup getConfigGroup();

    @NotNull
    EventSource getEventSource();

    @NotNull
    ModuleHolder getModuleHolder();

    @NotNull
    ProcessorHolder getProcessorHolder();

    @NotNull
    ResultSource getResultSource();

    @NotNull
    SurfaceProvider getSurfaceProvider();
}
