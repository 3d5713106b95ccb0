/*
 * OkHttp interceptor that computes a MAC over each request body and sends it in a header. The key
 * is one of three decoded strings, picked by the ordinal that ModeResolver gives for
 * KmlRenderer.mode. The algorithm name and the header name come from StringDecoder. If any step
 * fails, the stack trace is printed and the request still proceeds, with the header holding the
 * initial decoded value.
 */
package interceptors

import app.strings.StringDecoder
import config.Settings
import device.DeviceConstants
import encoding.HexEncoder
import java.io.IOException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import modes.ModeResolver
import okhttp3.Interceptor
import okhttp3.Response
import render.KmlRenderer

class SigningInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Compute MAC
        var hashString: String = StringDecoder.decode(-208154781594846L, StringDecoder.table)
        val originalRequest = chain.request()
        // Requests without a body are passed on unsigned
        val body = originalRequest.body ?: return chain.proceed(originalRequest)
        try {
            val renderMode = KmlRenderer.mode
            val key = DeviceConstants.sessionKey
            val mode = ModeResolver.ordinal(renderMode)

            // Use the secret key :D
            val password = when(mode) {
                0 -> StringDecoder.decode(-196644269241566L, StringDecoder.table)
                1 -> StringDecoder.decode(-195858290226398L, StringDecoder.table)
                else -> StringDecoder.decode(-196223362446558L, StringDecoder.table)
            }
            val settingsValue = Settings.value
           var requestBody = ""
            // The body is written into an okio Buffer to get its text. If the write throws, the
            // exception message is hashed in its place. A null message makes the !! throw, which
            // the outer catch handles.
            val capturedBodyStream = try {
                val buffer = okio.Buffer()
                    body.writeTo(buffer)
                (buffer.b0())
            } catch (e: java.lang.Exception) {
                e.message!!
            }
            requestBody = capturedBodyStream

            val algorithm = StringDecoder.decode(-208159076562142L, StringDecoder.table)
            val mac: Mac = Mac.getInstance(algorithm)
            // The same decoded algorithm name is used for both the key spec and the Mac instance,
            // and the key bytes come from the default charset.
            val secretKey = SecretKeySpec(password.toByteArray(), algorithm)
            mac.init(secretKey)
            val hash = mac.doFinal(requestBody.toByteArray())
            hashString = HexEncoder.encode(hash)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // header() replaces any existing header with the same name instead of adding a second one.
        var request = originalRequest.newBuilder()
            .apply {
                header(StringDecoder.decode(-208240680940766L, StringDecoder.table), hashString)
            }.build()

        return chain.proceed(request)
    }
}
