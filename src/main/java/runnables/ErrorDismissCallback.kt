package runnables

import android.app.Activity

/**
 * Closing the dialog of a selfie check's answer ends the selfie screen with RESULT_OK, so the
 * screen that opened it reads the updated user.
 */
class ErrorDismissCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
