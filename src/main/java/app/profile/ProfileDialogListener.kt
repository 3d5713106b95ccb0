/*
 * Handles the positive button of the confirmation dialogs opened by ProfileClickListener, with
 * kind choosing the action. Kinds 0 and 1 build an SMS or email validation request from the stored
 * token and the fragment's currentGlobalId, and store it on the fragment. They then run the login
 * presenter's network call inline: show loading, clear earlier requests, add service parameters
 * and a checksum, call the API off the main thread, and register the observer with the presenter's
 * disposables. The two branches differ only in the request type, service id, API method and
 * observer class. Any other kind opens contact editing.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.request2.LoginApi
import app.request2.ValidateEmailRequest
import app.request2.ValidateSmsRequest
import app.login.LoginRefObserverCopy
import app.login.LoginRefObserverDup
import app.login.ProfileView
import app.parking.AnalyticsParamsHelper as ActivityBinding
import app.parking.IntentExtras
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import dialogs.DialogClickListener
import dialogs.DialogInterface2
import dialogs.DialogWhich
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import io.reactivex.disposables.CompositeDisposable as PresenterFactory
import io.reactivex.schedulers.Schedulers
import util.StringUtils

class ProfileDialogListener(
    private val owner: ProfileFragment,
    private val kind: Int
) : DialogClickListener {

    override fun onClick(dialog: DialogInterface2, which: DialogWhich) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                // Same token rule as elsewhere: an empty user token falls back to the access
                // token.
                val userToken = if (owner.appPreferenceHelper.getUserToken() == "") owner.appPreferenceHelper.getAccessToken() else owner.appPreferenceHelper.getUserToken()
                // The request is kept on the fragment and read back just below, so the !! at the
                // params step relies on this assignment.
                owner.smsValidationRequest = ValidateSmsRequest(
                    mapOf("userToken" to userToken, "globalid" to owner.currentGlobalId)
                )
                val target = owner.presenterLogin
                val request = owner.smsValidationRequest
                (target.view as ProfileView).showLoading(true)
                target.clearRequests()
                // The cast fails with ClassCastException if the presenter holds no Context.
                val ctx = target.context as Context
                val startRef = Ref.ObjectRef<ErrorMessage>()
                // The error message the observer shows on a failure travels with it through this holder.
                startRef.element = TimerHelper.createAlertMessage()
                val api = RetrofitBuilder(ctx).build().create(LoginApi::class.java)
                val params = HashMap<String, String>()
                // The service id is the only change in the base parameters between the SMS and
                // email paths.
                ActivityBinding.putServiceParams("ws18", params)
                StringUtils.putAllWithChecksum(params, request!!.map, params, "checksum")
                // subscribeOn moves the HTTP call onto the IO scheduler, and the helper hands
                // results back on the main thread so the observer can update views.
                val call = StringUtils.observeOnMainThread(
                    api.validateSms(params).subscribeOn(Schedulers.io()),
                    "observeOn(...)"
                )
                val observer = LoginRefObserverDup(target, startRef)
                call.subscribe(observer)
                (target.disposables as PresenterFactory).add(observer)
            }
            1 -> {
                dialog.dismiss()
                val userToken = if (owner.appPreferenceHelper.getUserToken() == "") owner.appPreferenceHelper.getAccessToken() else owner.appPreferenceHelper.getUserToken()
                owner.emailValidationRequest = ValidateEmailRequest(
                    mapOf("userToken" to userToken, "globalid" to owner.currentGlobalId)
                )
                val target = owner.presenterLogin
                val request = owner.emailValidationRequest
                (target.view as ProfileView).showLoading(true)
                target.clearRequests()
                val ctx = target.context as Context
                val startRef = Ref.ObjectRef<ErrorMessage>()
                startRef.element = TimerHelper.createAlertMessage()
                val api = RetrofitBuilder(ctx).build().create(LoginApi::class.java)
                val params = HashMap<String, String>()
                ActivityBinding.putServiceParams("ws17", params)
                StringUtils.putAllWithChecksum(params, request!!.map, params, "checksum")
                val call = StringUtils.observeOnMainThread(
                    api.validateEmail(params).subscribeOn(Schedulers.io()),
                    "observeOn(...)"
                )
                // Email uses LoginRefObserverCopy and SMS uses LoginRefObserverDup. Each gets the
                // presenter and the shared error-message holder.
                val observer = LoginRefObserverCopy(target, startRef)
                call.subscribe(observer)
                (target.disposables as PresenterFactory).add(observer)
            }
            else -> {
                dialog.dismiss()
                val extras = Bundle().apply {
                    putInt(IntentExtras.OPTION_KEY, IntentExtras.OPTION_EDIT_CONTACT)
                }
                // OPTION_EDIT_CONTACT is both the request code and the OPTION_KEY extra. The edit
                // screen can therefore tell which option it opened for, and the result can be
                // matched to this launch.
                owner.startImplicitActivityForResult(ProfileEditActivity::class.java, IntentExtras.OPTION_EDIT_CONTACT, extras)
            }
        }
    }
}
