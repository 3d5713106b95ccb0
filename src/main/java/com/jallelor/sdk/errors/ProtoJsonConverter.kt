/*
 * Converts between protobuf Struct/Value trees and org.json objects in both directions, and builds
 * a few JSON and protobuf payloads. Going from Struct to JSON walks the fields recursively and
 * picks a branch by the small code that ValueKindMap gives each Value kind; listValueToJson and
 * structToJson call each other for nesting. Going from JSON to Struct parses a string and maps
 * each element by its runtime type through the private builders. For nested objects,
 * jsonObjectToValue turns them back into text and hands them to jsonStringToStruct again. No state
 * changes after ValueKindMap fills its table once in its initializer.
 */
package com.jallelor.sdk.errors

import android.content.Context
import android.graphics.RectF
import com.google.protobuf.ListValue
import com.google.protobuf.NullValue
import com.google.protobuf.Struct
import com.google.protobuf.Value
import com.jallelor.sdk.base.Measurement as StreamDecoder
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.info.ResultHelper
import com.jallelor.sdk.network.model.proto.AckMessageOuterClass
import org.json.JSONArray
import org.json.JSONObject

object ProtoJsonConverter {

    /**
     * Wraps a one-field struct {"received": offset} as the ack payload, with the Int argument as
     * its timestamp. The offset is stored as a double, so values above 2^53 lose their low digits.
     */
    @JvmStatic
    fun buildAckMessage(streamOffsetMicroseconds: Long, streamStartTimestampMicroseconds: Int): AckMessageOuterClass.AckMessage {
        val received = Struct.newBuilder()
            .putFields("received", Value.newBuilder().setNumberValue(streamOffsetMicroseconds.toDouble()).build())
            .build()
        return AckMessageOuterClass.AckMessage.newBuilder()
            .setTimestamp(streamStartTimestampMicroseconds)
            .setPayload(structToValue(received))
            .build()
    }

    @JvmStatic
    fun structToJson(struct: Struct): JSONObject {
        val jsonObject = JSONObject()
        for ((key, value) in struct.fieldsMap) {
            // Both null kinds become JSONObject.NULL: code 5 for NULL_VALUE and code 7 for a Value
            // with no kind set. A kind for which indexOf returns -1 falls into the empty else, so
            // that key is left out of the output.
            when (ValueKindMap.indexOf(value.kindCase)) {
                1 -> jsonObject.put(
                    key,
                    structToJson(value.structValue)
                )

                2 -> jsonObject.put(key, value.boolValue)
                3 -> jsonObject.put(key, value.numberValue)
                4 -> jsonObject.put(key, value.stringValue)
                5 -> jsonObject.put(key, JSONObject.NULL)
                6 -> jsonObject.put(
                    key,
                    listValueToJson(value.listValue)
                )

                7 -> jsonObject.put(key, JSONObject.NULL)
                else -> {}
            }
        }
        return jsonObject
    }

    // Every element is converted according to its own kind.
    private fun listValueToJson(list: ListValue): JSONArray {
        val jsonArray = JSONArray()
        // An empty list is returned early as an empty array.
        if (list.valuesList.isEmpty()) {
            return jsonArray
        }
        for (value in list.valuesList) {
            // The kind is read from each element, so a mixed list such as [1, "a"] keeps both the
            // number and the string.
            when (ValueKindMap.indexOf(value.kindCase)) {
                1 -> jsonArray.put(
                    structToJson(value.structValue)
                )

                2 -> jsonArray.put(value.getBoolValue())
                3 -> jsonArray.put(value.getNumberValue())
                4 -> jsonArray.put(value.stringValue)
                5 -> jsonArray.put(JSONObject.NULL)
                6 -> jsonArray.put(
                    listValueToJson(value.listValue)
                )

                7 -> jsonArray.put(JSONObject.NULL)
                else -> {}
            }
        }
        return jsonArray
    }

    /**
     * Converts a RectF to a JSON array of [left, top, width, height]
     */
    @JvmStatic
    fun rectToJson(rect: RectF): JSONArray {
        // Width and height are derived as right minus left and bottom minus top, so RectF(10, 20,
        // 110, 70) gives [10.0, 20.0, 100.0, 50.0].
        val jsonRect = JSONArray()
        jsonRect.put(rect.left.toDouble())
        jsonRect.put(rect.top.toDouble())
        jsonRect.put(rect.width().toDouble())
        jsonRect.put(rect.height().toDouble())
        return jsonRect
    }

    @JvmStatic
    fun buildInfoJson(
        context: Context, deviceId: String, deviceInfoProvider: DeviceInfo,
    ): JSONObject {
        // The !! makes a null map from ResultHelper throw NullPointerException rather than produce
        // an empty object.
        return JSONObject(ResultHelper.buildInfoMap(context, deviceId, deviceInfoProvider)!!)
    }

    @JvmStatic
    fun bytesToJson(streamDecoder: StreamDecoder): JSONObject {
        // The object starts empty, so the result holds only the keys that
        // ResultJsonWriter.writeResult puts into it.
        val resultJson = JSONObject()
        ResultJsonWriter.writeResult(resultJson, streamDecoder)
        return resultJson
    }

    private fun stringToValue(value: String): Value {
        return Value.newBuilder().setStringValue(value).build()
    }

    private fun booleanToValue(value: Boolean): Value {
        return Value.newBuilder().setBoolValue(value).build()
    }

    private fun numberToValue(value: Number): Value {
        return Value.newBuilder().setNumberValue(value.toDouble()).build()
    }

    private fun nullValue(): Value {
        return Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()
    }

    private fun jsonArrayToValue(jsonArray: JSONArray): Value {
        val elements: MutableList<Value> = mutableListOf()
        // Elements that are not a number, boolean, string, object, array or NULL are skipped. The
        // list can then be shorter than the input array, and later elements move to lower indexes
        // with no padding.
        for (i in 0 until jsonArray.length()) {
            var value: Value? = null
            when (val element = jsonArray[i]) {
                is Number -> value = numberToValue(element)
                is Boolean -> value = booleanToValue(element)
                is String -> value = stringToValue(element)
                is JSONObject -> value = jsonObjectToValue(element)
                is JSONArray -> value = jsonArrayToValue(element)
                // JSONObject.NULL is the marker org.json uses for a JSON null; it is matched by
                // equality only after the type checks fail.
                JSONObject.NULL -> value = nullValue()
            }
            if (value != null) {
                elements.add(value)
            }
        }
        return Value.newBuilder()
            .setListValue(ListValue.newBuilder().addAllValues(elements))
            .build()
    }

    /**
     * Each nested object makes a round trip through its text form and jsonStringToStruct, so deep
     * nesting is serialized and parsed once per level.
     */
    private fun jsonObjectToValue(json: JSONObject): Value {
        return Value.newBuilder()
            .setStructValue(jsonStringToStruct(json.toString()))
            .build()
    }

    private fun structToValue(struct: Struct): Value {
        return Value.newBuilder().setStructValue(struct).build()
    }

    @JvmStatic
    fun jsonStringToStruct(jsonString: String): Struct {
        val jsonObject = JSONObject(jsonString)
        val structBuilder = Struct.newBuilder()
        val keys = jsonObject.keys()
        // Keys are visited in the order that JSONObject.keys() yields them. A value of an
        // unhandled type leaves its key out of the struct.
        while (keys.hasNext()) {
            val key = keys.next()
            var value: Value? = null
            when (val element = jsonObject[key]) {
                is Number -> value = numberToValue(element)
                is Boolean -> value = booleanToValue(element)
                is String -> value = stringToValue(element)
                is JSONObject -> value = jsonObjectToValue(element)
                is JSONArray -> value = jsonArrayToValue(element)
                JSONObject.NULL -> value = nullValue()
            }
            if (value != null) {
                structBuilder.putFields(key as String, value)
            }
        }
        return structBuilder.build()
    }

    /**
     * Maps the ordinals of protobuf Value.KindCase to the branch codes used by structToJson and
     * listValueToJson.
     */
    object ValueKindMap {
        // Lookup table indexed by the kind's ordinal; unmapped kinds stay 0
        private val indices = IntArray(Value.KindCase.values().size)

        init {
            // In the generated enum order, STRUCT_VALUE gets 1, BOOL_VALUE 2, NUMBER_VALUE 3,
            // STRING_VALUE 4, NULL_VALUE 5, LIST_VALUE 6 and KIND_NOT_SET 7.
            indices[4] = 1
            indices[3] = 2
            indices[1] = 3
            indices[2] = 4
            indices[0] = 5
            indices[5] = 6
            indices[6] = 7
        }

        /**
         * Returns the index of the provided kind, or -1 if the kind is null.
         */
        fun indexOf(value: Value.KindCase?): Int {
            // For example, a number Value has kind NUMBER_VALUE at ordinal 1, so this returns 3
            // and the number branch runs.
            return value?.let { indices[it.ordinal] } ?: -1
        }
    }
}
