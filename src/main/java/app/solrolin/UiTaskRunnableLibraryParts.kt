package app.solrolin

// Kinds of UiTaskRunnable.run() that are library internals (the bundled liveness engine's camera,
// CameraX camera control activation, Material's show-keyboard helper), cut from the `when (kind)` there
// with their lines kept, together with the EditText constructor. Excluded from the build.

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.dialog.Initializer
import camera.CameraOpener
import camera.CameraTask
import camera.CaptureController
import com.jallelor.sdk.cameray.if_
import com.jallelor.sdk.cameray.int_
import compat.ContextColors
import futures.Completer
import state.CameraControlState

/**
 * A single runnable serves several UI jobs, chosen by kind. target is cast to a different type for
 * each kind, so a mismatched pair throws ClassCastException.
 */
class UiTaskRunnableLibraryParts(val target: Any?, val flag: Boolean, val kind: Int) : Runnable {

    /**
     * The EditText form uses kind 5, which falls into the else branch. Since flag is false, it
     * always takes the showSoftInput path.
     */
    constructor(view: EditText) : this(view, false, 5)

    override fun run() {
        when (kind) {
            1 -> if_.c(target as if_, flag)
            2 -> int_.c(target as int_, flag)
            3 -> {
                val capture = target as CaptureController
                capture.active = flag
                // refresh runs only when the controller is now active and its state equals 2.
                if (capture.active && capture.state == 2) capture.refresh(false)
            }
            4 -> {
                // Atualiza o estado ativo do controle da camera
                val scheduler = target as CameraControlState
                // Nothing happens when the state is unchanged, so repeated calls neither reopen
                // the camera nor fail the completer twice.
                if (scheduler.isActive != flag) {
                    scheduler.isActive = flag
                    if (flag) {
                        if (scheduler.pendingOpen) {
                            val opener = scheduler.opener as CameraOpener
                            opener.executor.execute(CameraTask(opener, 0))
                            // The pending flag is cleared after the task is queued, so one pending
                            // request opens the camera only once.
                            scheduler.pendingOpen = false
                        }
                    } else {
                        val completer = scheduler.completer as Completer?
                        if (completer != null) {
                            // Going inactive fails the waiting completer and then drops it, so it
                            // cannot be completed again later.
                            completer.setException(Initializer("The camera control has became inactive."))
                            scheduler.completer = null
                        }
                    }
                }
            }
            else -> {
                val view = target as View
                if (flag) {
                    val controller = ViewCompat.getWindowInsetsController(view)
                    if (controller != null) {
                        controller.f(WindowInsetsCompat.g_2.a())
                        // With flag true and a controller available, the insets controller is used
                        // and the return skips the InputMethodManager fallback.
                        return
                    }
                }
                ContextColors.getSystemService(view.context, InputMethodManager::class.java)
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
