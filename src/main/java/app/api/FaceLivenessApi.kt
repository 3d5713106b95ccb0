package app.api

import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint
import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters
import com.ixritro.facelivenessiproov.server.models.response.FaceLivenessResponse
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The face-liveness wrapper's backend (the document-check backend): the token a capture is
 * streamed with, and the signed result of a finished capture (with the device fingerprint when the
 * backend asked for one). Both are called with the mobile token.
 */
interface FaceLivenessApi {
    @POST("faceliveness/token")
    fun requestToken(@Header("Authorization") metadata: String, @Body params: TokenLivenessParameters): Call<TokenLivenessResponse>

    @POST("faceliveness/{requestId}/result")
    fun requestResult(@Header("Authorization") metadata: String, @Path("requestId") requestId: String, @Body fingerprint: Fingerprint): Call<FaceLivenessResponse>
}
