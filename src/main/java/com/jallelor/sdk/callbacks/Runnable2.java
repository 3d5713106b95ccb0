/*
 * A no-argument, no-result callback with the same shape as Runnable.
 */
package com.jallelor.sdk.callbacks;

public interface Runnable2 {
    void run();
}
