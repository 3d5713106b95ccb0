package com.jallelor.sdk.websocket

import com.jallelor.sdk.storage.SecureStore

/** The streaming socket as its client sees it. */
interface SocketChannel {
    /**
     * Socket events. It is the channel's store listener: open/closed/closing/failure/message are
     * what storage.WebSocketChannel reports as start/stop/error/result/data.
     */
    interface Listener : SecureStore.StoreListener {
        fun onOpen()
        fun onClosed()
        fun onClosing(reason: String)
        fun onFailure(message: String)
        fun onMessage(bytes: ByteArray)

        override fun onStart() = onOpen()
        override fun onStop() = onClosed()
        override fun onError(message: String) = onClosing(message)
        override fun onResult(result: String) = onFailure(result)
        override fun onData(encoded: ByteArray) = onMessage(encoded)
    }
}
