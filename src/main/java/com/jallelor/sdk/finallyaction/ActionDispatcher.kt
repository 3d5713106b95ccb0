package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.launch

class ActionDispatcher : Cancellable, BaseCoroutineScope() {

    /** Publishes the face source of a ready action and its codec selection to the session. */
    private fun handleAction(action: ActionBase) {
        // Only Ready actions publish anything. Every other action is ignored.
        when (action) {
            is ActionBase.Ready -> launch {
                // Child job that runs alongside the session updates below.
                launch { }
                session.faceSourceState().emit(action.faceSource)
                // The codec selection is built from the same face source and emitted after it,
                // inside one coroutine, so the two updates keep this order.
                session.codecSelectorState().emit(CodecSelector(action.faceSource.codec))
            }
            else -> Unit
        }
    }
}
