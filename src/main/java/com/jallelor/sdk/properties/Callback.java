package com.jallelor.sdk.properties;

/**
 * Single-method callback invoked with a result value
 */
public interface Callback<T> {
    /**
     * Called once per result; T can be any type the caller chooses.
     */
    void accept(T result);
}
