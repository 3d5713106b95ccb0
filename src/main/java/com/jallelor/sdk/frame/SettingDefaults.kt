/*
 * Declares two singleton default markers, each with its own counter pair that its init block
 * updates once, when the object is first initialised.
 */
package com.jallelor.sdk.frame

sealed class SettingDefaults {
    internal object NoneDefault : SettingDefaults() {
        private var lastState: Int = 1
        private var cursor: Int = 0

        init {
            val step = lastState + 75
            cursor = step % 128
            // Properties initialise before init, so step is 1 + 75 = 76, which is even;
            // initialisation completes with cursor 76.
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    internal object ResetDefault : SettingDefaults() {
        private var cursor: Int = 0
        private var lastState: Int = 1

        init {
            lastState = (cursor + 43) % 128
        }
    }
}
