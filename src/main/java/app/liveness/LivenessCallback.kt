package app.liveness

import app.api.FaceLivenessApi
import app.errors.FaceLivenessErrorCode
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint
import com.ixritro.facelivenessiproov.server.models.response.ServerUnsuccessful
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse
import com.jallelor.sdk.JalleLorCallbackLauncher
import retrofit2.Response

/**
 * The engine's listener for one capture of [flow], started with the token [response]. A finished
 * capture is exchanged at the backend for its signed result (with the device fingerprint, if one
 * was taken), which goes to the flow; a failed, canceled or broken capture fails the flow.
 */
class LivenessCallback(private val flow: FaceLivenessFlow, response: Response<*>) : JalleLorCallbackLauncher.Listener {
    private val token = response.body() as TokenLivenessResponse

    override fun onConnecting() {}

    override fun onConnected() {}

    override fun onProcessing(progress: Double, message: String) {}

    override fun onSuccess(result: Any) {
        flow.runOffMainThread(Runnable {
            val requestId = token.requestId ?: ""
            val fingerprint = flow.fingerprint ?: Fingerprint(null, requestId, null)
            val api = flow.apiHolder.api as FaceLivenessApi
            try {
                val answer = api.requestResult(flow.liveness.a(), requestId, fingerprint).execute()
                val body = answer.body()
                if (answer.isSuccessful && body?.signedResponse != null) {
                    flow.succeed(FaceLivenessResult(body.signedResponse))
                } else {
                    val message = body?.errorMessage ?: ServerUnsuccessful.createFromJSON(answer.errorBody()).message
                    flow.fail(SDKFailure(message, FaceLivenessErrorCode.TOKEN_EXCEPTION))
                }
            } catch (e: Exception) {
                flow.fail(SDKFailure(e.message, FaceLivenessErrorCode.TOKEN_EXCEPTION))
            }
        })
    }

    override fun onFailure(result: Any) {
        flow.fail(SDKFailure(result.toString(), FaceLivenessErrorCode.LIVENESS_FAILED))
    }

    override fun onCanceled(canceler: Any) {
        flow.fail(SDKFailure("Canceled by $canceler", FaceLivenessErrorCode.CANCELED))
    }

    override fun onError(exception: Exception) {
        flow.fail(SDKFailure(exception.message, FaceLivenessErrorCode.ENGINE_UNAVAILABLE))
    }
}
