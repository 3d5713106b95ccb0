/*
 * Supplies a single float on demand through one parameterless getter.
 */
package com.jallelor.sdk.callbacks;

public interface FloatSource {
    float getValue();
}
