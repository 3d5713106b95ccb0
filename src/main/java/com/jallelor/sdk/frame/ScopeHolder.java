/*
 * Marker interface that declares nothing beyond StoppableCoroutineScope.
 */
package com.jallelor.sdk.frame;

import com.jallelor.sdk.utils.StoppableCoroutineScope;

public interface ScopeHolder extends StoppableCoroutineScope {
}
