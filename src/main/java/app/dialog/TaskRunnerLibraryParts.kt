package app.dialog

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ScrollView
import androidx.activity.o_2
import androidx.activity.p_2
import androidx.activity.q_2
import androidx.core.app.e_2
import androidx.core.app.f_2
import androidx.core.app.h_2
import androidx.core.app.i_2
import androidx.lifecycle.M_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.n_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.runnables.DispatchRunnable
import appPreferenceHelper.BitmapDescriptors
import binding.TaskBuilder
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import cache.ActivityWrapper
import cache.SharedCache
import capture.CaptureController
import capture.PreviewHost
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.jallelor.sdk.cameray.if_
import com.jallelor.sdk.capture.do_
import common.ActionRunner
import common.AppContextChecks
import common.ContextHolder
import common.RequestConfig
import dispatch.Dispatcher
import dropdown.DropdownController
import dropdown.DropdownState
import app.navigation.ForgotPasswordDialogFragment
import app.navigation.FragmentController
import fragments.ScrollableFormFragment
import app.navigation.TokenValidationDialog
import image.ImageLoader
import kml.KmlRenderer
import navigation.NavigationHelper
import resource.ResourceHolder
import selectedCountry.OnDoubleTapListener
import selectedCountry.RequestOption
import selectedCountry.Signal
import session.SessionHolder
import sheet.SideSheetState
import app.ui.ticket.TicketFragment
import ui.ContextColors
import worker.WorkItem
import worker.WorkScheduler
import java.util.ArrayDeque

/**
 * Library branches moved out of TaskRunner (CameraX provider request, FirebaseMessaging, Material side sheet and
 * text field end icons, androidx.activity / ActivityRecreator / ProcessLifecycleOwner, SDK sessions, PreviewHost).
 * One Runnable for many small posted jobs: taskId selects the job and target must be the type that
 * branch casts to, or run() throws ClassCastException. Ids outside 0..27 fall through to the
 * PreviewHost redraw.
 */
class TaskRunnerLibraryParts(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {

    /**
     * Used when only an ActionRunner is to be executed; taskId 27 routes run() to
     * target.execute().
     */
    constructor(target: ActionRunner, ignored: Signal) : this(target, 27)

    /**
     * Builds a request for the host Activity, stores it on the SessionHolder, and attaches a
     * listener that runs on that Activity's executor. target must be a SessionHolder whose host is
     * an Activity.
     */
    private fun startRequest() {
        val holder = target as SessionHolder
        val requestedScopes = LinkedHashSet<RequestOption>()
        // The scope set holds exactly one option, with mode 1.
        requestedScopes.add(RequestOption().apply { mode = 1 })
        val config = RequestConfig().apply { options = requestedScopes }

        val activity = holder.host as Activity
        val cache = SharedCache.instance
        // The shared handle is created only once, under the cache lock
        val handle = synchronized(cache.lock) {
            var current = cache.cached
            if (current == null) {
                current = NavigationHelper.launch(TaskCallback(5, cache, ContextHolder(activity)))
                cache.cached = current
            }
            current
        }
        // The wrapper is built after the shared handle, so a newly created handle is already in
        // the cache before the request uses it.
        val wrapper = ActivityWrapper(activity)
        val executor = BitmapDescriptors.defaultExecutor()
        val request = TaskBuilder.transform(
            handle,
            KmlRenderer(wrapper, 2),
            executor
        )
        // The request is stored before the listener is added, so a listener firing at once can
        // already read holder.request.
        holder.request = request
        request.addListener(
            DispatchRunnable(5, holder, config),
            ContextColors.executorFor(holder.host as Activity)
        )
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val writer = target as PrefsWriter
                // Locks the same deque that writers use, so the snapshot written to preferences
                // never mixes two states. commit() writes synchronously while the lock is held.
                synchronized(writer.queue as ArrayDeque<*>) {
                    // Each value is followed by the separator, including the last one: "a", "b"
                    // with "," stored as "a,b,".
                    val serialized = StringBuilder()
                    (writer.queue as ArrayDeque<String>).forEach { value ->
                        serialized.append(value).append(writer.separator as String)
                    }
                    (writer.preferences as SharedPreferences).edit()
                        .putString(writer.key as String, serialized.toString()).commit()
                }
            }
            1 -> {
                val runner = target as ServiceIntentHandler
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${runner.intent.action} finishing.",
                )
                // Completes with null after only logging, so whoever waits on completion is
                // released even though the intent was not finished.
                runner.completion.complete(null)
            }
            2 -> startRequest()
            3 -> {
                val container = target as SideSheetState
                // Cleared first so a later settle step may post this runnable again.
                container.settlingPosted = false
                val behavior = container.behavior as SideSheetBehavior
                val dragHelper = behavior.i
                // While the drag helper still reports motion, settling is continued; once it
                // stops, a behavior still in state 2 is moved to the target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    container.continueSettlingTo(container.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(container.targetState)
                }
            }
            4 -> {
                val holder = target as ResourceHolder
                // Releases at most once; the field is cleared so a second run does nothing.
                holder.resource?.let {
                    it.release()
                    holder.resource = null
                }
            }
            6 -> (target as DropdownController).refresh(true)
            7 -> {
                val state = target as DropdownState
                // The icon and the stored flag are both taken from one read of the popup state, so
                // they agree.
                val isShowing = state.autoComplete.isPopupShowing()
                state.updateIcon(isShowing)
                state.popupShowing = isShowing
            }
            8 -> (target as TextInputLayout).d.requestLayout()
            15 -> (target as p_2).invalidateMenu()
            16 -> {
                val dispatcher = target as o_2
                dispatcher.b?.let {
                    // The callback is run once and then dropped, so reposting this task does
                    // nothing.
                    it.run()
                    dispatcher.b = null
                }
            }
            17 -> q_2.a(target as q_2)
            18 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    // From API 28 on, recreate() is used directly; earlier levels try the
                    // reflected relaunch first.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                    } else {
                        // Relaunch through the reflected activity thread when possible, else fall back to recreate()
                        val useIntentPath =
                            Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                        val mStartActivitiesCaller = i_2.f
                        var performedRestart = false
                        try {
                            // On API 26 and 27 the reflected start method must exist; on every
                            // path one of the two reflected fields e or d must be present.
                            if ((!useIntentPath || mStartActivitiesCaller != null) &&
                                (i_2.e != null || i_2.d != null)
                            ) {
                                val applicationToken = i_2.c.get(activity)
                                if (applicationToken != null) {
                                    val activityThread = i_2.b.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = h_2(activity)
                                        // The callbacks are registered before the relaunch and
                                        // their removal is posted in the finally block, so they
                                        // are removed even when the invoke throws.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        try {
                                            i_2.g.post(e_2(callbacks, applicationToken))
                                            try {
                                                if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                                    mStartActivitiesCaller!!.invoke(
                                                        activityThread,
                                                        applicationToken,
                                                        null,
                                                        null,
                                                        0,
                                                        false,
                                                        null,
                                                        null,
                                                        false,
                                                        false,
                                                    )
                                                } else {
                                                    activity.recreate()
                                                }
                                            } finally {
                                                i_2.g.post(f_2(application, callbacks))
                                            }
                                            // Set only when no exception escaped the relaunch; any
                                            // failure leaves it false, and recreate() runs below.
                                            performedRestart = true
                                        } catch (ignored: Throwable) {
                                        }
                                    }
                                }
                            }
                        } catch (ignored: Throwable) {
                            performedRestart = false
                        }
                        if (!performedRestart) {
                            activity.recreate()
                        }
                    }
                }
            }
            20 -> {
                val registry = target as M_2
                // A zero b leads to ON_PAUSE and sets c; with a also zero and c set, ON_STOP
                // follows and d is set. Pause therefore always comes before stop in one run.
                if (registry.b == 0) {
                    registry.c = true
                    registry.f.f(n_2.ON_PAUSE)
                }
                if (registry.a == 0 && registry.c) {
                    registry.f.f(n_2.ON_STOP)
                    registry.d = true
                }
            }
            21 -> if_.f(target as if_)
            22 -> do_.a(target as do_)
            23 -> {
                val holder = target as WorkScheduler
                (holder.dispatcher as Dispatcher).submit(
                    WorkItem(holder, 0),
                )
            }
            26 -> (target as OnDoubleTapListener).handle()
            27 -> (target as ActionRunner).execute()
            28 -> {
                val holder = target as f0_2
                // Nothing happens once b is true. Otherwise the session is resumed when the
                // controller is active and paused when not; the a_2.h call receives whether the
                // session state is 6.
                if (!holder.b) {
                    val parent = holder.d as CaptureController
                    com.dorlemex.documentdetector.controller.utils.a_2.h(null, parent.session.state == 6)
                    if (parent.isActive()) {
                        parent.session.resume(true)
                    } else {
                        parent.session.pause(true)
                    }
                }
            }
            else -> (target as PreviewHost).preview.redraw()
        }
    }
}
