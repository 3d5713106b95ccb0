package com.jallelor.sdk.network.model.proto

import com.google.protobuf.CodedOutputStream
import com.google.protobuf.Value
import java.io.ByteArrayOutputStream

/** The ack message of the streaming protocol: 1 int32 timestamp, 2 google.protobuf.Value payload. */
object AckMessageOuterClass {
    class AckMessage private constructor(val timestamp: Int, val payload: Value?) {

        /** The message in protobuf wire format (fields left at their default are not written). */
        fun toByteArray(): ByteArray {
            val bytes = ByteArrayOutputStream()
            val out = CodedOutputStream.newInstance(bytes)
            if (timestamp != 0) out.writeInt32(1, timestamp)
            if (payload != null) out.writeMessage(2, payload)
            out.flush()
            return bytes.toByteArray()
        }

        class Builder internal constructor() {
            private var timestamp = 0
            private var payload: Value? = null

            fun setTimestamp(value: Int): Builder = apply { timestamp = value }

            fun setPayload(value: Value): Builder = apply { payload = value }

            fun build(): AckMessage = AckMessage(timestamp, payload)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }
}
