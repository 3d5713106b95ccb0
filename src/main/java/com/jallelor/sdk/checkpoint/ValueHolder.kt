/*
 * Box for one nullable value that outside code can replace only through update.
 */
package com.jallelor.sdk.checkpoint

class ValueHolder<T>(value: T? = null) {
    var value: T? = null
        private set

    init {
        this.value = value
    }

    fun update(o: T) {
        value = o
    }
}
