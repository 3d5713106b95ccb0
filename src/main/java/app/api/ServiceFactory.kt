package app.api

import com.google.gson.GsonBuilder
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * The body converter of the detector's Retrofit client. Kind 1 writes and reads JSON with null
 * fields left out; any other kind also writes nulls.
 */
class ServiceFactory(val kind: Int) : Converter.Factory() {
    private val delegate: GsonConverterFactory = GsonConverterFactory.create(
        if (kind == 1) GsonBuilder().create() else GsonBuilder().serializeNulls().create()
    )

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        delegate.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
