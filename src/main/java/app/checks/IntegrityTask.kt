package app.checks

import android.content.Intent
import app.analytics.AnalyticsTracker
import app.analytics.EventDefinition
import app.integrity.SideSheetState
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.ProviderInstallerFailedEvent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

/**
 * The capture's platform checks. Kind 0 (main thread) asks Google Play services to make itself
 * available, which may show the system's dialog. Kind 1 (worker thread) updates the security
 * provider; a failure is reported to analytics and the capture goes on with the platform's one.
 */
class IntegrityTask(val kind: Int, val state: SideSheetState) : Runnable {
    override fun run() {
        when (kind) {
            0 -> GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(state.activity)
            1 -> try {
                ProviderInstaller.installIfNeeded(state.activity.applicationContext)
            } catch (e: GooglePlayServicesRepairableException) {
                report(e.connectionStatusCode, e.intent)
            } catch (e: GooglePlayServicesNotAvailableException) {
                report(e.errorCode, null)
            }
        }
    }

    private fun report(code: Int, intent: Intent?) {
        AnalyticsTracker.logEvent(EventDefinition.SDK_ERROR, ProviderInstallerFailedEvent(code, intent?.action))
    }
}
