package app.liveness

import android.app.Activity
import app.core.TaggedHolder
import app.errors.FaceLivenessErrorCode
import app.fingerprint.ExecutorHolder
import app.runnables.ActionHandler
import app.runnables.onError
import app.runnables.onLoading
import app.runnables.onSuccess
import app.runnables.postToUiThread
import com.ixritro.facelivenessiproov.input.FaceLiveness
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint

/**
 * One face-liveness run for [personId]: it tells [listener] that it is loading, hands over to the
 * installed [LivenessEngine] off the main thread, and passes the engine's result (or why it
 * could not run) back to [listener] once, after telling it that loading is over. [holder] keeps
 * what the engine's device check needs.
 */
class FaceLivenessFlow(
    @JvmField val liveness: FaceLiveness,
    @JvmField val personId: String?,
    @JvmField val activity: Activity,
    @JvmField val listener: ActionHandler,
    @JvmField val holder: TaggedHolder,
) {
    @Volatile
    private var finished = false

    /** The device fingerprint taken before the capture when the backend asks for a device check. */
    @JvmField
    @Volatile
    var fingerprint: Fingerprint? = null

    fun start() {
        listener.onLoading()
        if (liveness.a().isNullOrBlank()) {
            fail(SDKFailure("No face-liveness token", FaceLivenessErrorCode.TOKEN_EXCEPTION))
            return
        }
        val engine = LivenessEngine.installed
        if (engine == null) {
            fail(SDKFailure("The face-liveness engine is not available", FaceLivenessErrorCode.ENGINE_UNAVAILABLE))
            return
        }
        ExecutorHolder.executor.execute {
            try {
                engine.launch(this)
            } catch (e: RuntimeException) {
                fail(SDKFailure(e.message, FaceLivenessErrorCode.ENGINE_UNAVAILABLE))
            }
        }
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
