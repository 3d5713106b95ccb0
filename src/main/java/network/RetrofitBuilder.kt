package network

import android.content.Context
import br.com.renvavex.plataformamobc.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit client of the app's server: form posts to `<base URL>getRequest.aspx`,
 * JSON answers read with Gson, and services that answer either with an RxJava Observable or a
 * plain Call.
 *
 * The base URL is the setting [PREF_BASE_URL] in the preferences [PREFS], and the resource
 * `server_base_url` while that is unset.
 */
class RetrofitBuilder(private val context: Context) {

    fun build(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl(context))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object {
        const val PREFS = "server"
        const val PREF_BASE_URL = "base_url"
        private const val TIMEOUT_SECONDS = 30L

        @JvmStatic
        fun baseUrl(context: Context): String =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_BASE_URL, null)
                ?: context.getString(R.string.server_base_url)
    }
}
