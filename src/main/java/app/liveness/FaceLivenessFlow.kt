package app.liveness

import android.app.Activity
import app.api.FaceLivenessApi
import app.api.ServiceFactory
import app.camera.DeferredStarter
import app.client.KmlRenderer
import app.core.TaggedHolder
import app.errors.FaceLivenessErrorCode
import app.fingerprint.ExecutorHolder
import app.options.ProviderBuilder
import app.runnables.ActionHandler
import app.runnables.onError
import app.runnables.onLoading
import app.runnables.onSuccess
import app.runnables.postToUiThread
import com.ixritro.facelivenessiproov.input.FaceLiveness
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint
import retrofit2.Retrofit

/**
 * One face-liveness run for the user [sessionId]: it tells [listener] that it is loading and runs
 * the wrapper (app.camera.DeferredStarter kind 7: the token from the backend, the device
 * fingerprint when asked, the engine) off the main thread; the result, or why there is none, goes
 * back to [listener] once, after it is told that loading is over. [holder] keeps what the device
 * check reads; the backend is the document-check backend at KmlRenderer.baseUrl.
 */
class FaceLivenessFlow(
    @JvmField val liveness: FaceLiveness,
    @JvmField val sessionId: String?,
    @JvmField val activity: Activity,
    @JvmField val listener: ActionHandler,
    @JvmField val holder: TaggedHolder,
) {
    /** The backend's Retrofit service ([FaceLivenessApi]). */
    class ApiHolder(@JvmField val api: Any)

    @JvmField
    val apiHolder = ApiHolder(
        Retrofit.Builder().baseUrl(KmlRenderer.baseUrl).addConverterFactory(ServiceFactory(1)).build()
            .create(FaceLivenessApi::class.java)
    )

    @JvmField
    val builder = ProviderBuilder(liveness)

    /** The device fingerprint, once the device check has run. */
    @JvmField
    @Volatile
    var fingerprint: Fingerprint? = null

    @Volatile
    private var finished = false

    fun start() {
        listener.onLoading()
        if (liveness.a().isNullOrBlank()) {
            fail(SDKFailure("No face-liveness token", FaceLivenessErrorCode.TOKEN_EXCEPTION))
            return
        }
        ExecutorHolder.executor.execute(DeferredStarter(this, 7))
    }

    /** Runs [work] on the wrapper's executor (the network is not called on the main thread). */
    fun runOffMainThread(work: Runnable) {
        ExecutorHolder.executor.execute(work)
    }

    fun succeed(result: FaceLivenessResult) {
        if (finish()) {
            listener.onSuccess(result)
        }
    }

    fun fail(failure: SDKFailure) {
        if (finish()) {
            listener.onError(failure)
        }
    }

    // Only the first result is passed on; the loading views are hidden before it.
    @Synchronized
    private fun finish(): Boolean {
        if (finished) return false
        finished = true
        listener.postToUiThread()
        return true
    }
}
