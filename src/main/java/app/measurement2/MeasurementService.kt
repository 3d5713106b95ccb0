/*
 * Wraps the platform MeasurementManager callback API in suspend functions. Each wrapper suspends
 * in suspendCancellableCoroutine and hands the manager cont.asOutcomeReceiver(), so the manager's
 * outcome resumes the caller: a result returns normally and an error is rethrown as an exception.
 * ResultCallback(0) goes in the executor position of every manager call. The manager is looked up
 * once per instance and shared by all calls.
 */
package app.measurement2

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementService(context: Context) {

    /**
     * Declared non-null, so if getSystemService returns null (service absent), construction throws
     * instead of the first call failing.
     */
    private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Register a measurement source.
     *
     * @param uri Uri to attribution source that will be registered
     */
    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        // Suspends until the outcome receiver fires; the delivered result is typed Any and
        // discarded, so only success or an exception reaches the caller.
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerSource(
                uri,
                inputEvent,
                ResultCallback(0),
                cont.asOutcomeReceiver(),
            )
        }
    }

    /**
     * Register a measurement trigger.
     *
     * @param uri Source where the trigger is located
     */
    suspend fun registerTrigger(uri: Uri) {
        // Same suspension as registerSource but with no InputEvent; the function returns once the
        // manager reports an outcome, or throws the reported error.
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerTrigger(
                uri,
                ResultCallback(0),
                cont.asOutcomeReceiver(),
            )
        }
    }

    suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
        suspendCancellableCoroutine<Any> {
            MeasurementCalls.registerWebSource()
            throw NullPointerException()
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
        suspendCancellableCoroutine<Any> {
            MeasurementCalls.registerWebTrigger()
            throw NullPointerException()
        }
    }

    suspend fun deleteRegistrations(request: DeleteRegistrationRequest) {
        suspendCancellableCoroutine<Any> {
            MeasurementCalls.deleteRegistrations()
            throw NullPointerException()
        }
    }

    /**
     * Get the status of Measurement API
     *
     */
    suspend fun getApiStatus(): Int = suspendCancellableCoroutine { cont ->
        manager.getMeasurementApiStatus(
            ResultCallback(0),
            cont.asOutcomeReceiver(),
        )
    }
}
