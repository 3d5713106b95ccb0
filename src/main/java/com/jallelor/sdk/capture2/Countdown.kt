package com.jallelor.sdk.capture2

import kotlinx.coroutines.launch

/** The countdown before the flashing: the ring's colour and pulse sequence; its end is the countdown-complete event. */
class Countdown(private val owner: CameraController) {

    fun start() {
        owner.fullScreenBinding.hovalView.showWithCallbacks({
            CameraController.screenScope(owner).launch { CountdownCompleteAction(owner).run() }
        }, null)
    }
}
