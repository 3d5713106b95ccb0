package com.jallelor.sdk.policy

import android.content.Context
import com.google.protobuf.Struct
import com.jallelor.sdk.double_.Packet
import com.jallelor.sdk.double_.Payload
import com.jallelor.sdk.errors.ProtoJsonConverter
import com.jallelor.sdk.transport.FrameEncoder
import com.jallelor.sdk.utils.Base64Util
import org.json.JSONArray
import org.json.JSONObject

/**
 * The stream's wire format: every message is a protobuf Struct holding a "type", the sequence id
 * "seq" and the message's fields; binary data travels as base64. Replies name the "seq" they answer.
 */
class ReconnectPolicy(private val context: Context) : FrameEncoder {

    override fun encode(payload: Payload, seq: Int): ByteArray {
        val json = JSONObject().put("seq", seq)
        when (payload) {
            is Payload.SessionJson -> {
                val request = payload.request
                json.put("type", "session")
                    .put("token", request.getToken())
                    .put("features", JSONArray(request.getFeatureFlags().toList()))
                    .put("assurance", JSONArray(request.getAssuranceTypes().map { it.name }))
                    .put("public_key", request.getEncodedPublicKey() ?: JSONObject.NULL)
                    .put("signature", request.getEncodedSignature() ?: JSONObject.NULL)
                    .put("key_version", request.getKeyVersion())
                    .put("sources", JSONArray(request.getSources().toList()))
                    .put("device", payload.info)
            }
            is Payload.FrameData -> {
                json.put("type", "video")
                    .put("token", payload.token)
                    .put("index", payload.sessionIndex)
                    .put("camera", payload.camera.name)
                    .put("frame_count", payload.frameCount)
                    .put("frame_type", payload.frameType.name)
                    .put("frame", payload.frameNumber)
                    .put("last", payload.isLast)
                    .put("encoder", payload.metadata.name)
                    .put("video", Base64Util.encode(payload.video))
                payload.features?.let { features ->
                    json.put("chunks", JSONArray(features.map {
                        JSONObject().put("offset", it.offset).put("length", it.length).put("ts", it.timestamp)
                    }))
                }
                payload.bounds?.let { json.put("bounds", ProtoJsonConverter.rectToJson(it)) }
                payload.timestamp?.let { json.put("ts", it) }
                payload.label?.let { json.put("label", it) }
            }
            is Payload.FrameWrapper -> json.put("type", "measurement").put("data", ProtoJsonConverter.bytesToJson(payload.measurement))
            is Payload.JsonPayload -> json.put("type", "json").put("data", payload.json)
            is Payload.TextHolder -> json.put("type", "text").put("text", payload.text ?: JSONObject.NULL)
            is Payload.TimedIndex -> json.put("type", "ack").put("index", payload.index).put("time", payload.time)
            else -> json.put("type", "empty")
        }
        return ProtoJsonConverter.jsonStringToStruct(json.toString()).toByteArray()
    }

    override fun decode(data: ByteArray): Packet {
        val json = ProtoJsonConverter.structToJson(Struct.parseFrom(data))
        return when (json.optString("type")) {
            "result" -> Packet.FlaggedPacket(json.optInt("index"), json.optBoolean("passed"), json.optString("reason"))
            "abort" -> Packet.TextPacket(json.optString("reason"))
            "progress" -> Packet.IntPacket(json.optInt("progress"))
            "ack" -> Packet.RefPacket(
                0,
                json.optJSONObject("data")?.let { Payload.JsonPayload(it) } ?: Payload.EmptyPayload,
                json.optInt("seq")
            )
            else -> Packet.NoPacket
        }
    }
}
