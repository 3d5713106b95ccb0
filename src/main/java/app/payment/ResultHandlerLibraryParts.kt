package app.payment

import app.capture.CaptureState
import app.devicedata.FingerprintFailure
import app.devicedata.FingerprintSuccess
import app.liveness.LivenessHandler
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint
import java.util.concurrent.CountDownLatch

/**
 * Face-liveness wrapper branches moved out of ResultHandler: the device fingerprint's success and
 * failure callbacks, which store the result on the flow's capture state and release its latch.
 */
class ResultHandlerLibraryParts(
    private val kind: Int,
    private val owner: Any?,
    private val arg: Any?,
) : Function1<Any?, Any?> {

    /**
     * kind selects the expected types of o, owner and arg; a mismatch throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            // Success keeps the data with a null error, failure keeps the error with null data;
            // both store the request id.
            0 -> {
                val bundle = o as FingerprintSuccess
                (owner as LivenessHandler).let {
                    val d = Fingerprint(bundle.data, bundle.requestId, null)
                    (it.captureState as CaptureState).fingerprint = d
                }
                (arg as CountDownLatch).countDown()
            }
            else -> {
                val bundle = o as FingerprintFailure
                (owner as LivenessHandler).let {
                    val d = Fingerprint(null, bundle.requestId, bundle.error)
                    (it.captureState as CaptureState).fingerprint = d
                }
                (arg as CountDownLatch).countDown()
            }
        }
        // The fingerprint branches return null.
        return null
    }
}
