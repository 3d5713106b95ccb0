/*
 * Holds a private cached time that starts at -1, alongside an empty companion object.
 */
package com.jallelor.sdk.finallyaction

class FlowDefaults {
    private var cachedTime : Long = -1

    companion object
}
