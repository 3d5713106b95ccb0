/*
 * Notified with a new int index through its single callback method.
 */
package com.jallelor.sdk.callbacks;

public interface IndexListener {
    void onIndexChanged(int i);
}
