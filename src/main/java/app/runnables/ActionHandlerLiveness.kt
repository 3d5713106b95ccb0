package app.runnables

import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure

// ActionHandler kind 0 is the face-liveness listener of the DorleMexActivity in target: each call
// is posted to the activity's UI thread.

fun ActionHandler.onLoading() {
    val activity = target as DorleMexActivity
    activity.runOnUiThread(LoadingVisibilityRunnable(activity, 0))
}

// Hides the loading views once the run is over.
fun ActionHandler.postToUiThread() {
    val activity = target as DorleMexActivity
    activity.runOnUiThread(LoadingVisibilityRunnable(activity, 1))
}

fun ActionHandler.onSuccess(result: FaceLivenessResult) {
    val activity = target as DorleMexActivity
    activity.runOnUiThread(DispatchRunnable(1, activity, result))
}

fun ActionHandler.onError(failure: SDKFailure) {
    val activity = target as DorleMexActivity
    activity.runOnUiThread(DispatchRunnable(0, activity, failure))
}
