/*
 * Coroutine-scope component that can be prepared and cancelled; both calls return nothing.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.utils.StoppableCoroutineScope;

public interface Cancellable extends StoppableCoroutineScope {
    void cancel();

    void prepare();
}
