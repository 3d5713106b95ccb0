/*
 * Coroutine-scope component with a single no-argument init hook that returns nothing.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.utils.StoppableCoroutineScope;

public interface Startable extends StoppableCoroutineScope {
    void init();
}
