package app.api

import com.dorlemex.documentdetector.controller.server.model.parameter.AttestationParam
import com.dorlemex.documentdetector.controller.server.model.parameter.DocumentQualityParam
import com.dorlemex.documentdetector.controller.server.model.parameter.UploadImageParam
import com.dorlemex.documentdetector.controller.server.model.response.AttestationVerification
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/** The document detector's backend: attestation, upload links, the image upload and the quality check. */
interface AttestationService {
    @POST
    fun attest(@Url url: String, @Body param: AttestationParam): Call<AttestationVerification>

    @POST("documents/upload-links")
    fun uploadLink(@Header("Authorization") token: String, @Body param: UploadImageParam): Call<ImageUploadParam>

    @PUT
    fun upload(@Url putUrl: String, @Body image: RequestBody): Call<ResponseBody>

    @POST("documents/quality")
    fun quality(@Header("Authorization") token: String, @Body param: DocumentQualityParam): Call<DocumentQuality>
}
