/*
 * Runs one of two splash steps on the given SplashActivity, chosen by mode. Mode 0 waits and then
 * asks the session presenter for a session using the stored IMEI. Any other mode picks the next
 * screen from the stored user token and the user's popup flags, then clears the disposables of
 * both presenters.
 */
package app.presenter

import app.navigation.NavigationHelper
import app.runnables.DelayedAction
import app.navigation.TermsScreen
import app.navigation.TokenValidationDialog
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity

class SplashRunnable(val activity: SplashActivity, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Blocks whichever thread runs this for five seconds before the session request.
                Thread.sleep(5000L)
                activity.presenterSession.requestSession(activity.appPreferenceHelper.getIMEI())
            }
            else -> {
                val token = activity.appPreferenceHelper.getUserToken()
                // A non-empty stored token leads to the user-flag checks. All pending handler
                // callbacks and messages are dropped first, so no other queued step runs
                // afterwards.
                if (token.length > 0) {
                    activity.mHandler.removeCallbacksAndMessages(null)
                    val user = activity.appPreferenceHelper.getUser()
                    if (user != null) {
                        val legal = user.legalAgreement

                        // Each nested flag must be non-null to go on. A null at any level starts
                        // no screen, though both presenters' disposables are still cleared below.
                        if (legal != null) {
                            val hasLegal = legal.hasLegal
                            if (hasLegal != null) {
                                // The checks run in this order: terms, then token check, then
                                // irregularity, then video. For example, hasLegal false, hasCheck
                                // null, hasIrregularity false and hasPopup true open the
                                // registration video.
                                if (hasLegal) {
                                    NavigationHelper.show(activity, TermsScreen())
                                } else {
                                    val checkPopup = user.checkTokenPopup
                                    // A missing popup object counts the same as hasCheck false.
                                    // Only hasCheck true shows the token validation dialog.
                                    if (checkPopup == null || checkPopup.hasCheck != true) {
                                        val irregularityModel = user.irregularityPopup?.irregularity
                                        if (irregularityModel != null) {
                                            val hasIrregularity = irregularityModel.hasIrregularity
                                            if (hasIrregularity != null) {
                                                if (hasIrregularity) {
                                                    // The popup's result comes back to the activity
                                                    // under request code 110, and the splash stays open
                                                    // here.
                                                    activity.startActivityForResultSafely(IrregularityPopupActivity::class.java, 110)
                                                } else {
                                                    val video = user.videoPopup
                                                    val destination = if (video != null && video.hasPopup == true) {
                                                        RegistrationInstructionsVideoActivity::class.java
                                                    } else {
                                                        MainActivity::class.java
                                                    }
                                                    activity.startActivitySafely(destination)
                                                    // Finishing removes the splash from the back stack,
                                                    // so Back does not return to it.
                                                    activity.finish()
                                                }
                                            }
                                        }
                                    } else {
                                        NavigationHelper.show(activity, TokenValidationDialog())
                                    }
                                }
                            }
                        }
                    }
                } else {
                    val token2 = activity.appPreferenceHelper.getUser()?.userToken ?: ""
                    if (token2 != "0") {
                        val refId = activity.appPreferenceHelper.getFirebaseToken()
                        if (refId.length > 0) {
                            val x = activity.appPreferenceHelper.getUserToken()
                            x.length
                        }
                    }
                    // Without a stored user token, the user goes to the introduction.
                    activity.startActivitySafely(IntroductionActivity::class.java)
                    activity.finish()
                }
                // Both presenters' subscriptions are cleared after the screen is chosen. The !!
                // makes a null disposables container throw here.
                activity.presenterSession.disposables!!.clear()
                activity.presenterInfo.disposables!!.clear()
            }
        }
    }
}
