/*
 * Runs the launch screen. onCreate builds the view binding by hand, wires two RequestPresenter
 * instances from an AppModule, makes sure a device id is stored, applies flavor-specific styling
 * through FeatureFlags and, when online, asks the session presenter for a session. The overridden
 * view and listener methods carry the flow onward: sendSessionData builds an AppSession and
 * requests info, and handleInfoResponse stores the result, subscribes to messaging topics and
 * posts a delayed SplashRunnable. onPrimary, onPrevious and onNext choose the next screen.
 * showFailure retries with a shared counter before showing a connection dialog, and onDestroy
 * releases pending handler work and both presenters' disposables.
 */
package br.com.renvavex.plataformamobc.ui.activities.splash

import modules.ActivityModule
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.ui.base.BaseActivity
import app.ui.binding.BadgeImageBinding
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenRedirect
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.VideoPopup
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import cards.CardView2
import cards.SessionObservable
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import app.di.AppModule
import app.dialog.InfoDialogListener
import app.dialog.TopicSubscriber
import com.google.android.gms.tasks.Task
import dialogs.ErrorDialog
import io.reactivex.disposables.CompositeDisposable
import injection.ActivityUtils
import app.measurement.MeasurementHelper
import model.FeatureFlags
import app.navigation.ActionListener
import app.navigation.NavigationListener
import permissions.PermissionUtils
import preferences.AppPreferenceHelper as PreferenceStore
import app.preferences.StringListTypeToken
import app.presenter.BrowserView
import app.presenter.SplashRunnable
import com.google.gson.reflect.TypeToken
import app.fingerprint.RequestPresenter
import app.runnables.ActivityAction as OkCallback
import app.session2.AppSession
import androidx.core.widget.ImageViewCompat
import app.parking.AnalyticsParamsHelper
import app.parking.AppUtils
import app.parking.IntentExtras
import app.parking.TimerHelper
import java.util.ArrayList

/**
 * The activity is attached as the view of both presenters in onCreate, and it also serves as the
 * action and navigation listener, so the overrides below are its entry points.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), CardView2, BrowserView, ActionListener, NavigationListener {

    /**
     * Holds the most recently created dialog, which is replaced by showError, showFailure and
     * onResume. It is kept even when the dialog was not shown because the window lacked focus.
     */
    @JvmField
    var dialog: ErrorDialog? = null

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread. onDestroy clears
     * it, which stops a pending SplashRunnable from running against a destroyed activity.
     */
    @JvmField
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * All four lateinit fields are assigned in onCreate. Any callback or onDestroy call made
     * before that point would throw.
     */
    lateinit var presenterSession: RequestPresenter
    lateinit var presenterInfo: RequestPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: BadgeImageBinding

    /**
     * Lives in the companion, so the retry count is shared by every instance and survives
     * recreation of the activity within the process.
     */
    companion object {
        @JvmField
        var retryCount = 0
    }

    /**
     * Opens the video instructions screen only when a stored user exists and its
     * videoPopup.hasPopup is true. A null user, a null popup or hasPopup false all lead to
     * MainActivity, and the splash then finishes.
     */
    override fun onPrimary() {
        val user: User? = appPreferenceHelper.getUser()

        val videoPopup: VideoPopup? = user?.videoPopup

        val main = if (user != null && videoPopup?.hasPopup == true) {
            RegistrationInstructionsVideoActivity::class.java
        } else {
            MainActivity::class.java
        }

        startActivitySafely(main)
        finish()
    }

    /**
     * Uses the same routing rule as onPrimary: the video screen when the stored user has hasPopup
     * true, MainActivity otherwise, then finish.
     */
    override fun onPrevious() {
        val user: User? = appPreferenceHelper.getUser()

        val videoPopup: VideoPopup? = user?.videoPopup

        val main = if (user != null && videoPopup?.hasPopup == true) {
            RegistrationInstructionsVideoActivity::class.java
        } else {
            MainActivity::class.java
        }

        startActivitySafely(main)
        finish()
    }

    /**
     * Does nothing when granted is false. Cached kml dates and image version fall back to empty
     * strings when their stored objects are missing, so the AppSession constructor always receives
     * non-null strings.
     */
    override fun sendSessionData(granted: Boolean) {
        if (granted) {
            val kmlDateBike: String = appPreferenceHelper.getKmlBike()?.kmlDate ?: ""
            val kmlDateZae: String = appPreferenceHelper.getKmlParking()?.kmlDateZae ?: ""
            val imageVersion: String = appPreferenceHelper.getUser()?.imageVersion ?: ""

            AppSession()

            val session: AppSession

            // An empty user token means a session without firebase or access token. The static
            // IntentExtras.hasUserToken flag records which case applied, for other code to read.
            if (appPreferenceHelper.getUserToken().isEmpty()) {
                IntentExtras.hasUserToken = false

                session = AppSession(
                    kmlDateBike,
                    kmlDateZae,
                    "",
                    imageVersion,
                    "",
                    ""
                )
            } else {
                IntentExtras.hasUserToken = true

                val context = PermissionUtils.getAppContext()
                    ?: throw IllegalStateException("Configure a classe de Application no AndroidManifest.xml")
                val sharedPreferences = context.applicationContext.getSharedPreferences(
                    "mobc",
                    Context.MODE_PRIVATE
                )

                // Copies the firebase token from the "mobc" shared preferences into the preference
                // helper only when it is non-empty, so an already saved token is not overwritten
                // with an empty one.
                val storedFirebaseToken: String? = sharedPreferences.getString("firebaseToken", "")

                if (storedFirebaseToken!!.isNotEmpty()) {
                    val appContext = PermissionUtils.getAppContext()
                        ?: throw IllegalStateException("Configure a classe de Application no AndroidManifest.xml")
                    appPreferenceHelper.saveFirebaseToken(
                        appContext.applicationContext.getSharedPreferences(
                            "mobc",
                            Context.MODE_PRIVATE
                        ).getString("firebaseToken", "")!!
                    )
                }

                val firebaseToken: String = appPreferenceHelper.getFirebaseToken()
                val accessToken: String = appPreferenceHelper.getUserToken()

                session = AppSession(
                    kmlDateBike,
                    kmlDateZae,
                    firebaseToken,
                    imageVersion,
                    accessToken,
                    ""
                )
            }

            // The info request is made only with an active connection. When offline, this method
            // returns without a request or any message. Any exception raised here is logged and
            // shown through showError.
            try {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    presenterInfo.requestInfo(session)
                }
            } catch (ex: Exception) {
                Log.e("Plataforma", "Error: ", ex)
                val errorMessage = TimerHelper.createEmptyMessage(this@SplashActivity)
                showError(errorMessage)
            }
        }
    }

    /**
     * Clears the stored token, user, login, cards and topics before showing the introduction.
     * NEW_TASK with CLEAR_TASK removes this activity and the rest of the back stack, which is why
     * finish is not called.
     */
    override fun onNext() {
        val introductionIntent = Intent(this@SplashActivity, IntroductionActivity::class.java)
        appPreferenceHelper.saveUserToken("")
        appPreferenceHelper.saveUser(null)
        appPreferenceHelper.saveLogin(null)
        appPreferenceHelper.saveCreditCards(ArrayList())
        appPreferenceHelper.saveTopics(ArrayList())
        introductionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(introductionIntent)
    }

    /**
     * The white SRC_IN tint is applied only when none of the first seven listed flags is set and
     * crimson or cyan is. Hiding uses INVISIBLE, so the spinner keeps its layout space.
     */
    override fun showProgress(isVisible: Boolean) {
        if (isVisible) {
            if (!FeatureFlags.isAmber() && !FeatureFlags.isAzure() && !FeatureFlags.isBeige() &&
                !FeatureFlags.isBlue() && !FeatureFlags.isBronze() && !FeatureFlags.isBrown() &&
                !FeatureFlags.isCoral()
            ) {
                // These flavors use a white spinner
                if (FeatureFlags.isCrimson() || FeatureFlags.isCyan()) {
                    (binding.spinner as ProgressBar).indeterminateDrawable.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            Color.WHITE,
                            BlendModeCompat.SRC_IN
                        )
                }
            }
            (binding.spinner as ProgressBar).visibility = View.VISIBLE
        } else {
            (binding.spinner as ProgressBar).visibility = View.INVISIBLE
        }
    }

    /**
     * The dialog is always built and stored, but it is shown only while the window has focus.
     */
    override fun showError(error: ErrorMessage) {
        dialog = AppUtils.createOkDialogWithCallback(
            this,
            error,
            OkCallback(this, 1)
        )
        if (hasWindowFocus()) {
            dialog?.show()
        }
    }

    /**
     * Saves the info response, then reads the topic list as JSON from PREF_KEY_TOPIC, defaulting
     * to "[]". For example, ["a","b"] produces two topic subscriptions, each with its own
     * TopicSubscriber completion listener, while an empty list produces none.
     */
    override fun handleInfoResponse(infoResponse: InfoResponse) {
        appPreferenceHelper.saveInfo(infoResponse)

        val preferences = appPreferenceHelper
        val topicsJson = preferences.prefs.getString("PREF_KEY_TOPIC", "[]")
        val typeReference: TypeToken<*> = StringListTypeToken()
        val topics: ArrayList<String>? = preferences.gson.fromJson(topicsJson, typeReference.type)
        if (topics != null) {
            for (s in topics) {
                @Suppress("UNCHECKED_CAST")
                (FirebaseMessaging.getInstance().subscribeToTopic(s) as Task<Any?>)
                    .addOnCompleteListener(TopicSubscriber(s))
            }
        }

        // phone stays null when the response or its configuration is absent, and that null is what
        // gets saved.
        var phone: String? = null
        if ("bikebh" == "saojosedoscampos") {
            val configuration = infoResponse.response?.configuration
            if (configuration != null) {
                phone = configuration.initialCellphone
            }
        } else {
            val configuration = infoResponse.response?.configuration
            if (configuration != null) {
                phone = configuration.callCenter
            }
        }

        appPreferenceHelper.savePhone(phone)

        // Continues the splash flow one second after the info has been handled. The post goes
        // through mHandler so that onDestroy can cancel it.
        mHandler.postDelayed(SplashRunnable(this, 1), 1000L)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and checked child by child below, rather than
        // through a generated binding class.
        val view = layoutInflater.inflate(2131558491, null, false)

        // Looks up a required child of the inflated layout, failing like a generated view binding
        fun requireChild(id: Int): View {
            // A missing child throws a NullPointerException that names the resource, so a layout
            // mismatch fails immediately during onCreate.
            val child: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        // Several lookups keep no result. They only enforce that those views exist with the
        // expected types, and a ClassCastException results if a type differs.
        requireChild(2131362346) as Guideline
        requireChild(2131362349) as Guideline
        requireChild(2131362350) as Guideline
        requireChild(2131362351) as Guideline
        val backgroundView = requireChild(2131362500) as AppCompatImageView
        requireChild(2131362527) as ImageView
        val firstImage = requireChild(2131362528) as ImageView
        val secondImage = requireChild(2131362529) as ImageView
        requireChild(2131362530) as ImageView
        val thirdImage = requireChild(2131362531) as ImageView
        requireChild(2131362557) as ImageView
        requireChild(2131362577) as ImageView
        val progressBar = requireChild(2131362829) as ProgressBar
        val layout = view as ConstraintLayout
        val firstText = requireChild(2131363410) as TextView
        val secondText = requireChild(2131363426) as TextView
        // The binding takes the root and the eight views it keeps, in this constructor order. The
        // root must be a ConstraintLayout because its layout params are cast to
        // ConstraintLayout.LayoutParams further down.
        binding = BadgeImageBinding(
            layout,
            backgroundView,
            firstImage,
            secondImage,
            thirdImage,
            progressBar,
            firstText,
            secondText
        )
        setContentView(layout)

        // withDefaults is called after the repository and config are set, and the presenters and
        // storage are then taken from the initialized module.
        val appModule = AppModule()
        appModule.dataRepository = MeasurementHelper(12)
        appModule.appConfig = ActivityModule(this, false)

        val initialized: AppModule = appModule.withDefaults()

        presenterSession = ActivityUtils.createSessionPresenter(initialized.dataRepository)

        val infoPresenter = RequestPresenter(1, false)
        infoPresenter.disposables = CompositeDisposable()
        presenterInfo = infoPresenter

        appPreferenceHelper = initialized.provideStorage()

        presenterInfo = initialized.provideInfoInteractor()

        // Each presenter gets this activity as both view and context before any request is made
        // below.
        presenterSession.attachView(this)
        presenterSession.context = this@SplashActivity
        presenterInfo.attachView(this@SplashActivity)
        presenterInfo.context = this@SplashActivity

        // A device id is generated only when the stored value is empty, so it is created once and
        // reused on later launches. apply writes it asynchronously, while the read on the next
        // line sees it at once through the same preferences object.
        if (appPreferenceHelper.getIMEI() == "") {
            val deviceId = AnalyticsParamsHelper.generateImei(this)
            val prefs = appPreferenceHelper.prefs
            val editor = prefs.edit()
            editor.putString("PREF_KEY_IMEI", deviceId)
            editor.apply()
        }

        PlataformaMobcApplication.imei = appPreferenceHelper.getIMEI()

        showProgress(true)

        if (!FeatureFlags.isGold() && !FeatureFlags.isGray() && !FeatureFlags.isAmber() &&
            !FeatureFlags.isAzure() && !FeatureFlags.isBeige() && !FeatureFlags.isBlue() &&
            !FeatureFlags.isBronze() && !FeatureFlags.isBrown() && !FeatureFlags.isCoral() &&
            !FeatureFlags.isGreen() && !FeatureFlags.isIndigo() && !FeatureFlags.isIvory() &&
            !FeatureFlags.isCrimson() && !FeatureFlags.isJade() && !FeatureFlags.isCyan() &&
            !FeatureFlags.isKhaki() && !FeatureFlags.isLavender() && !FeatureFlags.isLemon() &&
            !FeatureFlags.isLilac() && !FeatureFlags.isLime() && !FeatureFlags.isMagenta() &&
            !FeatureFlags.isMaroon() && !FeatureFlags.isMint()
        ) {
            // The placeholder is tinted with mob_header only when none of the listed flags is set.
            val ivBackground = binding.placeholder as AppCompatImageView
            ImageViewCompat.setImageTintList(
                ivBackground, ContextCompat.getColorStateList(
                    this,
                    R.color.mob_header
                )
            )
        }
        (binding.image as ImageView).visibility = if (!FeatureFlags.isGold() && !FeatureFlags.isNavy() &&
            !FeatureFlags.isOlive() && !FeatureFlags.isOrange() && !FeatureFlags.isPink() &&
            !FeatureFlags.isPurple() && !FeatureFlags.isIvory() && !FeatureFlags.isBeige()
        ) View.GONE else View.VISIBLE
        // Margins are converted from dp to px with the system density. At density 2.0, 16 becomes
        // 32 px and 170 becomes 340 px, and the bottom margin stays 0.
        if (FeatureFlags.isBeige()) {
            val params = (binding.image as ImageView).layoutParams as ConstraintLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.setMargins(
                (16 * Resources.getSystem().displayMetrics.density).toInt(),
                (170 * Resources.getSystem().displayMetrics.density).toInt(),
                (16 * Resources.getSystem().displayMetrics.density).toInt(),
                0
            )
        }
        (binding.icon as ImageView).visibility = if (!FeatureFlags.isRed() && !FeatureFlags.isOlive()) {
            // When neither red nor olive is set, the icon is visible only when the literal
            // comparison or one of the listed flags allows it. Red or olive always show it at this
            // step.
            if ("bikebh" != "saopaulo" && !FeatureFlags.isPurple() && !FeatureFlags.isGold() &&
                !FeatureFlags.isPink() && !FeatureFlags.isNavy() && !FeatureFlags.isMint() &&
                !FeatureFlags.isPurple() && !FeatureFlags.isOrange() && !FeatureFlags.isBeige()
            ) View.GONE else View.VISIBLE
        } else {
            View.VISIBLE
        }
        // Sizes the icon in dp for the mint flag. At density 3.0, 280 becomes 840 px for both
        // width and height, and the top margin of 30 becomes 90 px.
        if (FeatureFlags.isMint()) {
            val params = (binding.icon as ImageView).layoutParams as ConstraintLayout.LayoutParams
            params.height = (280 * Resources.getSystem().displayMetrics.density).toInt()
            params.width = (280 * Resources.getSystem().displayMetrics.density).toInt()
            params.topMargin = (30 * Resources.getSystem().displayMetrics.density).toInt()
        }
        (binding.icon as ImageView).visibility =
            if (!FeatureFlags.isPink() && !FeatureFlags.isNavy()) View.GONE else View.VISIBLE
        (binding.badge as ImageView).visibility = if (!FeatureFlags.isGold() &&
            !FeatureFlags.isOlive() && !FeatureFlags.isPink()
        ) View.GONE else View.VISIBLE
        // The label is shown only when a phone is stored under PREF_KEY_PHONE. Its text comes from
        // the call string formatted with that phone.
        if (appPreferenceHelper.prefs.getString("PREF_KEY_PHONE", "").toString() == "") {
            binding.label.visibility = View.GONE
        } else {
            binding.label.visibility = View.VISIBLE
            val callText = getString(
                R.string.call,
                appPreferenceHelper.prefs.getString("PREF_KEY_PHONE", "").toString()
            )
            binding.label.text = callText
        }
        // With a connection, a session is requested with the stored device id, and the returned
        // observable goes into the presenter's disposables so onDestroy can dispose it. When
        // offline, or when any exception is raised, the overlay shows the error text instead.
        try {
            val cm =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnected == true
            if (isConnected) {
                val sessionPresenter = presenterSession
                val sessionObservable: SessionObservable =
                    presenterSession.requestSession(appPreferenceHelper.getIMEI())
                sessionPresenter.disposables!!.add(sessionObservable)
            } else {
                (binding.overlay as TextView).visibility = View.VISIBLE
                (binding.overlay as TextView).text = getString(R.string.error)
            }
        } catch (ex: Exception) {
            (binding.overlay as TextView).visibility = View.VISIBLE
            (binding.overlay as TextView).text = getString(R.string.error)
        }
        // Reads "type" and "redirect" from the launch extras. With no extras, a ScreenRedirect
        // built with no arguments is used.
        val extras: Bundle? = intent.extras
        val screenRedirect = if (extras != null) {
            ScreenRedirect(
                extras.getString("type"),
                extras.getString("redirect")
            )
        } else {
            ScreenRedirect()
        }
        // Opens the browser screen only for type "WEBVIEW" with an http or https URL. It starts a
        // new task that clears the stack, and this happens after the session request has already
        // been started.
        if (screenRedirect.type == "WEBVIEW" && isWebUrl(screenRedirect.redirect)) {
            val bundle = Bundle()
            bundle.putString("url", screenRedirect.redirect)
            openBrowserActivity(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                bundle
            )
        }
    }

    private fun isWebUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val scheme = Uri.parse(url).scheme?.lowercase()
        return scheme == "http" || scheme == "https"
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Removes every queued runnable and message first, then disposes both presenters'
     * subscriptions, before the base class is destroyed.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        presenterSession.disposables!!.dispose()
        presenterInfo.disposables!!.dispose()
        super.onDestroy()
    }

    /**
     * Each failure while retryCount is below 10 increments it and runs a SplashRunnable on a new
     * background thread, rather than on mHandler. Starting from 0, there are ten such retries. The
     * eleventh failure resets the count to 0 and shows the connection dialog.
     */
    override fun showFailure(message: String) {
        if (retryCount < 10) {
            retryCount++
            Thread(SplashRunnable(this, 0)).start()
        } else {
            retryCount = 0
            val icon: Drawable? = ContextCompat.getDrawable(
                this,
                R.drawable.ic_cloud_off_red_64dp
            )
            val title = getString(R.string.connectionTitle)
            val message =
                getString(R.string.connection)
            val okLabel = getString(
                R.string.connectionOk
            )
            val listener =
                InfoDialogListener(
                    this,
                    5
                )

            // The connection dialog cannot be dismissed by back or by touching outside it, so only
            // its buttons close it. As elsewhere, it is shown only while the window has focus.
            dialog = ErrorDialog(this).apply {
                setupTitleColor()
                setupWidgetColor()
                this.icon = icon
                this.title = title
                this.message = Html.fromHtml(message)
                positiveText = okLabel
                setupPositiveButton()
                setupNegativeButton()
                positiveCallback = listener

                cancelable = false
                canceledOnTouchOutside = false
            }
            if (hasWindowFocus()) {
                dialog?.show()
            }
        }
        (binding.overlay as TextView).text = getString(2131952267)
        (binding.overlay as TextView).visibility = View.VISIBLE
    }

    /**
     * Only request code 110 is handled. It applies the same routing rule as onPrimary, choosing
     * the video screen or MainActivity, then finishes.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            val user: User? = appPreferenceHelper.getUser()
            val videoPopup: VideoPopup? = user?.videoPopup
            val main = if (user != null && videoPopup?.hasPopup == true) {
                RegistrationInstructionsVideoActivity::class.java
            } else {
                MainActivity::class.java
            }
            startActivitySafely(main)
            finish()
        }
    }

    /**
     * Checks Play Services on every resume. When they are unavailable, the dialog from AppUtils
     * replaces any stored dialog and is shown at once, without the focus check used elsewhere.
     */
    public override fun onResume() {
        super.onResume()
        val available = AppUtils.checkPlayServices(this)
        if (!available) {
            dialog = AppUtils.showPlayServicesError(this)
            dialog?.show()
        }
    }
}
