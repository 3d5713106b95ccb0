/*
 * Coroutine-scope component with a single no-argument reset hook that returns nothing.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.utils.StoppableCoroutineScope;

public interface Resettable extends StoppableCoroutineScope {
    void reset();
}
