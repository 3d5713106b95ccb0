package app.client

import android.app.Activity
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.ProxySettings
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * The detector's HTTP client: a Retrofit [service] of [serviceClass] on [baseUrl], with the
 * detector's timeout (seconds) on connect, read and write, and its proxy when one is set.
 */
class KmlRenderer(
    serviceClass: Class<*>,
    converter: Converter.Factory,
    timeoutSeconds: Int,
    proxySettings: ProxySettings?,
    val activity: Activity,
    val detector: DocumentDetector
) {
    val client: OkHttpClient
    val service: Any

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        if (proxySettings != null) {
            builder.proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxySettings.hostname, proxySettings.port)))
        }
        client = builder.build()
        service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(converter)
            .build()
            .create(serviceClass)
    }

    companion object {
        /** 1 production, 2 and 3 the other stages; set from the detector's CafStage. */
        @JvmField
        var environment: Int = 1

        /**
         * The backend the relative endpoints resolve against. The SDK's own per-stage hosts are
         * hidden strings that are not decoded here, so the embedding app (or a test) sets it.
         */
        @JvmStatic
        var baseUrl: String = "https://localhost/"
    }
}
