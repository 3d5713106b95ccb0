/*
 * Serializes a value to JSON with a Gson TypeAdapter into an in-memory okio Buffer. It then wraps
 * the resulting bytes as an OkHttp request body labeled application/json with UTF-8.
 */
package app.network.converter

import app.io2.SinkOutputStream
import app.tls.MediaType
import app.tls.MediaType.Companion.toMediaType
import converter.Converter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

internal class GsonRequestBodyConverter<T> constructor(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        // UTF-8 here matches the charset declared in JSON_MEDIA_TYPE, so the bytes and the header
        // agree.
        val writer = OutputStreamWriter(SinkOutputStream(buffer), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter closes and flushes the OutputStreamWriter; without it, characters
        // still buffered in the writer would be missing from the body.
        jsonWriter.close()
        // readByteString drains the buffer into an immutable copy that the body holds.
        return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
    }

    companion object {
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
