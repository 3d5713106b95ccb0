package app.telemetry

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import app.callback.SuccessListener
import app.callback.ValueProvider
import app.component.ComponentFactory
import app.dialog.ComponentContainer
import app.event.EventBuilderFactory
import app.fingerprint.RequestPresenter
import app.function.ValueListener
import app.json.JsonCodec
import app.priority.PriorityMapper
import app.report.BinaryLibrary
import app.report.CrashReport
import app.report.FileEntry
import app.report.MemoryMapping
import app.report.RolloutVariant
import app.report.ThreadInfo
import app.storage.CompletionListener
import app.task.ResultListener
import app.task.TaskListener
import app.util.StringUtils
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.jallelor.sdk.base.long_
import com.jallelor.sdk.base.new_
import java.nio.charset.Charset
import java.util.ArrayList

/**
 * Library branches moved out of DispatchAdapter (Crashlytics report JSON, datatransport store, Firebase
 * registrars, SDK expression evaluator).
 * One class serves many callback interfaces. `type` picks the behavior in every method. Each
 * method handles only its own codes and sends any other value to its final branch.
 */
internal class DispatchAdapterLibraryParts(val type: Int) : TaskListener, ComponentFactory, long_.int_,
    SuccessListener<Any?>, ResultListener, CompletionListener,
    ValueListener {
    override fun handleTask(e: Exception?) {
    }

    override fun apply(obj: Any?): Any? {
        return when (type) {
            // Type 18 serializes the report and returns its UTF-8 bytes.
            18 -> JsonCodec.encoder.encode(obj as CrashReport?)
                .toByteArray(Charset.forName("UTF-8"))

            25 -> {
                // The join keeps only contexts that have at least one event. DISTINCT collapses
                // the one-row-per-event result back to one row per context.
                val cursor = (obj as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOfNulls<String>(0)
                )
                val arrayList: MutableList<Any?> = ArrayList()
                try {
                    while (cursor.moveToNext()) {
                        val contextBuilder = EventBuilderFactory.create()
                        // Column indexes follow the SELECT order: 1 backend_name, 2 priority, 3
                        // extras. Column 0 is selected but never read.
                        contextBuilder.setBackendName(cursor.getString(1))
                        contextBuilder.setPriority(PriorityMapper.fromValue(cursor.getInt(2)))
                        var bArr: ByteArray? = null
                        val extras = cursor.getString(3)
                        // A NULL extras column stays null. Otherwise it was stored as Base64 with
                        // default flags (0).
                        if (extras != null) {
                            bArr = Base64.decode(extras, 0)
                        }
                        contextBuilder.extras = bArr
                        arrayList.add(contextBuilder.build())
                    }
                    arrayList
                } finally {
                    // The cursor is closed even when a malformed Base64 value makes decode throw.
                    cursor.close()
                }
            }

            // True when the cursor has at least one row. The cursor is not closed here.
            26 ->
                (obj as Cursor).getCount() > 0


            27 ->
                true

            else -> (obj as List<*>).contains(true)
        }
    }

    override fun evaluateOperator(d: Double, c: Char, d2: Double): Double {
        return when (type) {
            // Types 4 to 8 each map to one new_ function. Every other type uses new_.c.
            4 -> new_.b(d, c, d2)
            5 -> new_.d(d, c, d2)
            6 -> new_.f(d, c, d2)
            7 -> new_.a(d, c, d2)
            8 -> new_.h(d, c, d2)
            else -> new_.c(d, c, d2)
        }
    }

    /**
     * Types 0 to 2 come from ExecutorsRegistrar and 22 to 24 from TransportRegistrar. Any other
     * type goes to FirebaseInstallationsRegistrar.a.
     */
    override fun createComponent(componentContainer: ComponentContainer?): Any? {
        return when (type) {
            0 -> ExecutorsRegistrar.c.get()

            1 -> ExecutorsRegistrar.b.get()

            2 -> {
                ExecutorsRegistrar.a
                SingletonExecutor.INSTANCE
            }

            22 -> TransportRegistrar.c(
                componentContainer
            )

            23 -> TransportRegistrar.b(
                componentContainer
            )

            24 -> TransportRegistrar.a(
                componentContainer
            )

            else -> FirebaseInstallationsRegistrar.a(
                componentContainer
            )
        }
    }


    /**
     * Types 10 to 14 each parse one object. Any other type reads a frame. Unknown keys are
     * skipped, and a repeated key keeps its last value. After the object closes, every missing
     * required field is named in a single message. For example, missing arch and buildId gives
     * "Missing required properties: arch buildId".
     */
    fun readFromJson(jsonReader: JsonReader):
            Any? {
        when (type) {
            10 -> {
                jsonReader.beginObject()
                var libraryName: String? = null
                var arch: String? = null
                var buildId: String? = null
                while (jsonReader.hasNext()) {
                    val nextName = jsonReader.nextName()
                    when (nextName) {
                        "libraryName" -> {
                            libraryName = jsonReader.nextString()
                            if (libraryName == null) {
                                throw NullPointerException("Null libraryName")
                            }
                        }
                        "arch" -> {
                            arch = jsonReader.nextString()
                            if (arch == null) {
                                throw NullPointerException("Null arch")
                            }
                        }
                        "buildId" -> {
                            buildId = jsonReader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                var libraryName2: String? = ""
                // Names are listed in the fixed order arch, libraryName, buildId.
                if (arch == null) {
                    libraryName2 = " arch"
                }
                if (libraryName == null) {
                    libraryName2 = libraryName2 + " libraryName"
                }
                if (buildId == null) {
                    libraryName2 = StringUtils.append(libraryName2, " buildId")
                }
                if (libraryName2!!.isEmpty()) {
                    return BinaryLibrary(arch, libraryName, buildId)
                }
                throw IllegalStateException("Missing required properties:" + libraryName2)
            }

            11 -> {
                jsonReader.beginObject()
                var str: String? = null
                var bArr: ByteArray? = null
                while (jsonReader.hasNext()) {
                    val nextName2 = jsonReader.nextName()
                    if (nextName2 == "filename") {
                        str = jsonReader.nextString()
                        if (str == null) {
                            throw NullPointerException("Null filename")
                        }
                    } else if (nextName2 == "contents") {
                        // Flag 2 is Base64.NO_WRAP. Malformed input throws
                        // IllegalArgumentException.
                        bArr = Base64.decode(jsonReader.nextString(), 2)
                        if (bArr == null) {
                            throw NullPointerException("Null contents")
                        }
                    } else {
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                var str2: String? = ""
                if (str == null) {
                    str2 = " filename"
                }
                if (bArr == null) {
                    str2 += " contents"
                }
                if (str2!!.isEmpty()) {
                    return FileEntry(str, bArr)
                }
                throw IllegalStateException("Missing required properties:" + str2)
            }

            12 -> {
                // This parser has no missing-field check of its own. Any key absent from the JSON
                // leaves that builder field as it was created.
                val builder = RequestPresenter(8, false) as RequestPresenter
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    val nextName3 = jsonReader.nextName()
                    if (nextName3 == "parameterKey") {
                        val nextString = jsonReader.nextString()
                            ?: throw NullPointerException("Null parameterKey")
                        builder.context = nextString
                    } else if (nextName3 == "templateVersion") {
                        builder.interactor = jsonReader.nextLong()
                    } else if (nextName3 == "rolloutVariant") {
                        // The nested rolloutVariant must carry both rolloutId and variantId, or
                        // parsing throws before the builder is touched.
                        jsonReader.beginObject()
                        var str3: String? = null
                        var str4: String? = null
                        while (jsonReader.hasNext()) {
                            val nextName4 = jsonReader.nextName()
                            if (nextName4 == "variantId") {
                                str4 = jsonReader.nextString()
                                if (str4 == null) {
                                    throw NullPointerException("Null variantId")
                                }
                            } else if (nextName4 == "rolloutId") {
                                str3 = jsonReader.nextString()
                                if (str3 == null) {
                                    throw NullPointerException("Null rolloutId")
                                }
                            } else {
                                jsonReader.skipValue()
                            }
                        }
                        jsonReader.endObject()
                        var libraryName3 = ""
                        if (str3 == null) {
                            libraryName3 = " rolloutId"
                        }
                        if (str4 == null) {
                            libraryName3 += " variantId"
                        }
                        if (!libraryName3.isEmpty()) {
                            throw IllegalStateException("Missing required properties:" + libraryName3)
                        }
                        builder.primaryDependency = RolloutVariant(str3, str4)
                    } else if (nextName3 == "parameterValue") {
                        val nextString2 = jsonReader.nextString()
                            ?: throw NullPointerException("Null parameterValue")
                        builder.view = nextString2
                    } else {
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                return builder.build()
            }

            13 -> {
                jsonReader.beginObject()
                var str5: String? = null
                var num: Int? = null
                var ls: List<*>? = null
                // The message starts with " name" and is cleared once a name is found. The
                // resulting order is name, importance, frames.
                var libraryName4 = " name"
                while (jsonReader.hasNext()) {
                    val nextName5 = jsonReader.nextName()
                    if (nextName5 == "name") {
                        str5 = jsonReader.nextString()
                        if (str5 == null) {
                            throw NullPointerException("Null name")
                        }
                    } else if (nextName5 == "importance") {
                        // nextInt throws NumberFormatException for a value that is not an int.
                        num = jsonReader.nextInt()
                    } else if (nextName5 == "frames") {
                        // Each frame is read with a type-15 adapter, which falls through to
                        // readFrame.
                        ls = JsonCodec.readList(jsonReader, DispatchAdapterLibraryParts(15))
                        if (ls == null) {
                            throw NullPointerException("Null frames")
                        }
                    } else {
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                if (str5 != null) {
                    libraryName4 = ""
                }
                if (num == null) {
                    libraryName4 += " importance"
                }
                if (ls == null) {
                    libraryName4 = StringUtils.append(libraryName4, " frames")
                }
                if (libraryName4.isEmpty()) {
                    return ThreadInfo(num, str5, ls)
                }
                throw IllegalStateException("Missing required properties:" + libraryName4)
            }

            14 -> {
                jsonReader.beginObject()
                var string: String? = null
                var l: Long? = null
                var l2: Long? = null
                var l3: String? = null
                while (jsonReader.hasNext()) {
                    val nextName6 = jsonReader.nextName()
                    if (nextName6 == "baseAddress") {
                        l = jsonReader.nextLong()
                    } else if (nextName6 == "size") {
                        l2 = jsonReader.nextLong()
                    } else if (nextName6 == "name") {
                        string = jsonReader.nextString()
                        if (string == null) {
                            throw NullPointerException("Null name")
                        }
                    } else if (nextName6 == "uuid") {
                        // uuid is optional and absent stays null. When present, its NO_WRAP Base64
                        // bytes are turned into a string with CrashReport.charset.
                        val bytes = Base64.decode(jsonReader.nextString(), 2)
                        l3 = String(bytes, CrashReport.charset)
                    } else {
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                // baseAddress, size and name are required. uuid is not checked.
                var libraryName5 = ""
                if (l == null) {
                    libraryName5 = " baseAddress"
                }
                if (l2 == null) {
                    libraryName5 += " size"
                }
                if (string == null) {
                    libraryName5 = StringUtils.append(libraryName5, " name")
                }
                if (libraryName5.isEmpty()) {
                    return MemoryMapping(l, l2, string, l3)
                }
                throw IllegalStateException("Missing required properties:" + libraryName5)
            }

            else -> {
                return JsonCodec.readFrame(jsonReader)
            }
        }
    }

    override fun onSuccess(provider: ValueProvider<Any?>) {
        StringUtils.consume(provider.get())
        throw NullPointerException()
    }
}
