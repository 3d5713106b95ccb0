/*
 * Declares the login and account calls as a Retrofit service. Each method posts its params as a
 * form-encoded body to the same relative path, getRequest.aspx, and emits the parsed response
 * through an RxJava Observable. Because the path is shared, the fields in params and the declared
 * response type are all that tell one call from another.
 */
package app.request2

import io.reactivex.Observable

import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations. Returning Observable needs an RxJava
 * 2 call adapter on the Retrofit instance, and the response types need a matching converter.
 */
interface LoginApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateToken(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<ValidateTokenResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun login(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendError(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<ErrorResponse>

    /**
     * Same request shape and response type as login; only the fields the caller passes differ.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loginRetry(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateCode(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<ValidateCodeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUser(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<UserResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loginWithCredentials(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loginWithToken(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun changePassword(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<ChangePasswordResponse>

    /**
     * Shares ErrorResponse with sendError, so only the name and the posted fields set them apart.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchError(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestNewPassword(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<NewPasswordResponse>

    /** ws18: sends the phone validation code. */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateSms(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<LoginResponse>

    /** ws17: sends the e-mail validation code. */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateEmail(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<LoginResponse>
}
