package launcher

import android.app.Activity
import app.core.TaggedHolder
import app.liveness.FaceLivenessFlow
import app.runnables.ActionHandler
import com.ixritro.facelivenessiproov.input.FaceLiveness

/**
 * Starts a face-liveness run for [personId] from [activity]; [listener] gets the loading state
 * and the result.
 */
class LivenessStarter(
    liveness: FaceLiveness,
    personId: String?,
    activity: Activity,
    listener: ActionHandler,
    holder: TaggedHolder,
) {
    val flow = FaceLivenessFlow(liveness, personId, activity, listener, holder)

    init {
        flow.start()
    }
}
