/*
 * Builds process records for the app's own running processes and wraps Android logging behind one
 * priority check. getAppProcesses asks the ActivityManager for running processes, keeps those with
 * the app's uid, and fills a ResponseHandler(8, false) for each before getConfiguration turns it
 * into a ProcessDetails. createProcessDetails builds the same record from supplied values. The
 * three log helpers share one fixed tag and all call isLoggable first.
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import app.dialog.ResponseHandler
import app.report.ProcessDetails

object ProcessUtils {

    /**
     * Fills the same four fields as getAppProcesses, but secondary is always false here and
     * importance defaults to 0.
     */
    fun createProcessDetails(pid: Int, processName: String, importance: Int = 0): ProcessDetails =
        ResponseHandler(8, false).apply {
            this.primary = processName
            this.tertiary = pid
            this.quaternary = importance
            this.secondary = false
        }.getConfiguration()

    fun getAppProcesses(context: Context): List<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val appProcessName = context.applicationInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result instead of
        // failing.
        val runningAppProcesses = activityManager?.runningAppProcesses ?: emptyList()
        return runningAppProcesses
            .filterNotNull()
            .filter { runningProcess -> uid == (runningProcess.uid) }
            .map { processInfo: ActivityManager.RunningAppProcessInfo ->
                ResponseHandler(8, false).apply {
                    // One process without a name aborts the whole map with NullPointerException,
                    // so no list is returned at all.
                    this.primary = processInfo.processName ?: throw NullPointerException("Null processName")
                    this.tertiary = processInfo.pid
                    this.quaternary = processInfo.importance
                    // True only for the process whose name equals the application's declared
                    // process name.
                    this.secondary = processInfo.processName == appProcessName
                }.getConfiguration()
            }
    }

    /**
     * INFO and higher always pass; DEBUG and VERBOSE pass only when Log.isLoggable enables them
     * for the tag.
     */
    fun isLoggable(priority: Int): Boolean =
        priority >= Log.INFO || Log.isLoggable(TAG, priority)

    fun logDebug(message: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, message, null)
        }
    }

    fun logVerbose(message: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, message, null)
        }
    }

    fun logWarning(message: String?, e: Exception?) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, message, e)
        }
    }

    private val TAG = "FirebaseCrashlytics"

}
