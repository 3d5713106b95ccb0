/*
 * Provides stateless helpers for the station screens: building ErrorDialog instances from
 * ErrorMessage data, binding a BikeStation to a row layout, formatting and distance maths, Play
 * Services checks, and small storage tasks. The ErrorDialog builders only configure and return a
 * dialog, and the caller must show it. The TEXT branch of openInboxMessage and showConfirmDialog
 * show their own dialogs. An error dialog's positive button goes through DialogClickListener back
 * into openInboxMessage, so the error's action fields decide what happens after OK. storeImei
 * writes its identifier both to PlataformaMobcApplication and to shared preferences.
 */
package app.parking

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.PopupDialogFragment
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.RowItemBinding
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import dialogs.DialogClickListener
import dialogs.ErrorDialog
import enums.NoticeType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * The suppression covers deprecated platform calls used below, such as one-argument Html.fromHtml,
 * Fragment.fragmentManager and TelephonyManager.deviceId.
 */
@Suppress("DEPRECATION")
object AppUtils
{
    // Builds a two-button dialog but does not show it. OK hands the error to DialogClickListener
    // in mode 1, and Cancel only dismisses. Both cancel flags are cleared, so the buttons are the
    // way out.
    fun createYesNoIconDialog2(activity: FragmentActivity, error: ErrorMessage): ErrorDialog
    {
        // This new, unattached Fragment goes to the listener. openInboxMessage uses it only to
        // look up a fragmentManager for the POPUP action.
        val fragment = Fragment()
        if(activity != null)
        {
            val fontColor = ContextCompat.getDrawable(activity, R.drawable.workgroup_ic_launcher)
            val errorTitle = error.message.userTitle
            val errorMessage = error.message.userMessage
            val okText = activity.getString(R.string.ok_button_label)
            val cancelText = activity.getString(R.string.cancel_button_label)
            val cancelClickListener = DialogClickListener { dialog, _ -> dialog.dismiss() }

            val clickListener = DialogClickListener(error, activity, fragment, 1)
            val errorDialog = ErrorDialog(activity)

            errorDialog.setupTitleColor()

            errorDialog.setupWidgetColor()

            errorDialog.icon = fontColor

            errorDialog.title = errorTitle

            // userMessage is parsed as HTML, so markup in the server text is rendered rather than
            // shown literally.
            errorDialog.message = Html.fromHtml(errorMessage)

            errorDialog.positiveText = okText

            errorDialog.negativeText = cancelText

            errorDialog.setupPositiveButton()

            errorDialog.setupNegativeButton()

            errorDialog.positiveCallback = clickListener

            errorDialog.negativeCallback = cancelClickListener

            errorDialog.cancelable = false

            errorDialog.canceledOnTouchOutside = false

            return errorDialog
        }
        else
        {
            throw IllegalArgumentException("The context cannot be null.")
        }
    }

    // Haversine distance in meters
    fun distance(main: LatLng?, location: LatLng?): Double
    {
        // A null point on either side yields 0.0, the same result as two identical points.
        var distance = 0.0

        if(main != null && location != null)
        {
            val radius = 12742.0

            // 0.017453292519943295 is π/180, which converts the degree differences to radians.
            val latitude = (location.latitude - main.latitude) * 0.017453292519943295

            val longitude = (location.longitude - main.longitude) * 0.017453292519943295
          
            // 0.5 - cos(x)/2 equals sin²(x/2), so a is the haversine term sin²(Δlat/2) +
            // cos(lat1)·cos(lat2)·sin²(Δlon/2), which lies between 0 and 1.
            val a = 0.5 - cos(latitude) / 2 + cos(main.latitude * 0.017453292519943295) * cos(location.latitude * 0.017453292519943295) * (1 - cos(longitude)) / 2

            // Example: points one degree of latitude apart give a ≈ 7.6e-5 and sqrt(a) ≈ 0.008727.
            // asin of that is about the same, so 12742 × 0.008727 × 1000 ≈ 111,195 m.
            distance = radius * asin(sqrt(a)) * 1000
        }
        return distance
    }

    fun formatDuration(millis: Long): String
    {
        // Each field is reduced modulo its unit, so whole days are dropped. 3,723,000 ms gives
        // 01:02:03, and 90,000,000 ms (25 h) gives 01:00:00.
        val seconds = millis / 1000 % 60
        val minutes = millis / (1000 * 60) % 60
        val hours = millis / (1000 * 60 * 60) % 24

        // Pads values below 10 with one leading zero; 10 and above are used as they are.
        fun twoDigitString(number: Long): String
        {
            return if(number < 10)
            {
                "0$number"
            }
            else
            {
                "$number"
            }
        }

        return "${twoDigitString(hours)}:${twoDigitString(minutes)}:${twoDigitString(seconds)}"
    }

    fun decodeBase64Image(base64Str: String) : Bitmap
    {
        // Drops everything up to and including the first comma, such as a data-URI header. With no
        // comma, indexOf returns -1, so the whole string is decoded.
        val slicedString = base64Str.substring(base64Str.indexOf(",") + 1)
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        val imageBytes = Base64.decode(slicedString, Base64.DEFAULT)

        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    // Replaces the view's background with a filled rectangle outlined by a 4-pixel stroke in
    // strokeColor.
    fun applyRoundedBackground(v: View, backgroundColor: Int, strokeColor: Int, mini: Boolean)
    {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        if(!mini)
        {
            // cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the top-left corner is rounded by 20 px. The mini variant keeps square
            // corners.
            val radii = arrayOf(20f, 20f, 0f, 0f, 0f, 0f, 0f, 0f).toFloatArray()

            drawable.cornerRadii = radii
        }

        drawable.setColor(backgroundColor)
        drawable.setStroke(4, strokeColor)
        v.background = drawable
    }

    // Copies one station into a row view. Only the status block is inside the try. A malformed
    // colour string therefore throws from Color.parseColor and ends the binding before the status
    // is set.
    fun bindStation(context: Context, itemView: RowItemBinding, station: BikeStation)
    {
        itemView.label.text = station.name

        itemView.time.text = "${station.number}"

        // A missing stationColor or labelMini leaves the subtitle empty instead of keeping old
        // text.
        itemView.subtitle.text = station.stationColor?.labelMini ?: ""

        itemView.amount.text = "${station.availableBikes}"

        itemView.value.text = "${station.availableDocks}"

        itemView.date.text = "${station.totalDocks}"

        itemView.status.text = station.address

        itemView.title.text = station.description

        // A null isFavorite leaves the checkbox in whatever state it already had.
        station.isFavorite?.let { itemView.checkBox.isChecked = it }

        // showPanel must not be null here, because the !! throws NullPointerException.
        val isCheckboxVisible = station.showPanel!!
        itemView.leftPanel.visibility = if (isCheckboxVisible) View.VISIBLE else View.GONE

        station.stationColor?.apply {
            // An empty strokeColor falls back to the white colour resource, written as a
            // "#AARRGGBB" string for Color.parseColor.
            val alphaString = if (this.borderColor != "") this.borderColor else String.format("#%08X", ContextCompat.getColor(context, R.color.white))
            val dividerColorString = this.labelColor
            // Each colour is applied only when its string is non-empty. An empty string leaves
            // that view's existing background or text colour in place.
            if (dividerColorString != "")
                // divider gets the top-left-rounded shape and separator the square one, both
                // outlined with the same border colour.
                applyRoundedBackground(itemView.divider, Color.parseColor(dividerColorString), Color.parseColor(alphaString), false)
            val separatorColor = this.labelMiniColor
            if (separatorColor != "")
                applyRoundedBackground(itemView.separator, Color.parseColor(separatorColor), Color.parseColor(alphaString), true)
            val textColor = this.iconColor
            if (textColor != "")
            {
                itemView.time.setTextColor(Color.parseColor(textColor))
                itemView.subtitle.setTextColor(Color.parseColor(textColor))
            }
        }

        try
        {
            val connectionStatus = station.status

            itemView.thumbnail.clearColorFilter()
            itemView.count.apply {
                // NORMAL, FULL, EMPTY and AVAILABLE_BIKE all show the available text in olive
                // green, and only OFFLINE shows the unavailable text in orange. Any other value,
                // null included, leaves count's text and colour unchanged.
                when (connectionStatus) {
                    "NORMAL" -> {
                        text = context.getString(R.string.station_available)
                        setTextColor(ContextCompat.getColor(context, R.color.olive_green))
                    }
                    "OFFLINE" -> {
                        text = context.getString(R.string.station_unavailable)
                        setTextColor(ContextCompat.getColor(context, R.color.dirty_orange))
                    }
                    "FULL" -> {
                        text = context.getString(R.string.station_available)
                        setTextColor(ContextCompat.getColor(context, R.color.olive_green))
                    }
                    "EMPTY" -> {
                        text = context.getString(R.string.station_available)
                        setTextColor(ContextCompat.getColor(context, R.color.olive_green))
                    }
                    "AVAILABLE_BIKE" -> {
                        text = context.getString(R.string.station_available)
                        setTextColor(ContextCompat.getColor(context, R.color.olive_green))
                        // The thumbnail tint is set only for this status and is cleared before
                        // binding any other status.
                        itemView.thumbnail.setColorFilter(ContextCompat.getColor(context, R.color.olive_green), PorterDuff.Mode.MULTIPLY)
                    }
                }
            }
        }
        catch(exception: Exception)
        {
           // Exceptions from the status block are logged at debug level and swallowed, so the row
           // stays bound with whatever was set before the failure.
           Log.d("Error", "Error: ", exception)
        }
    }

    // Builds a single-button dialog but does not show it. OK passes the error and the given
    // fragment to DialogClickListener in mode 0.
    fun createOkDialog(activity: Activity, error: ErrorMessage, fragment: Fragment): ErrorDialog
    {
        var errorDialog = ErrorDialog(activity)

        // Kotlin non-null parameters make the else branch unreachable, and ErrorDialog is already
        // constructed above.
        if(activity != null)
        {
            val fontColor = ContextCompat.getDrawable(activity, R.drawable.workgroup_ic_launcher)
            val errorTitle = error.message.userTitle
            val errorMessage = error.message.userMessage
            val okText = activity.getString(R.string.ok_button_label)

            val okClickListener = DialogClickListener(error, activity, fragment, 0)

            errorDialog.setupTitleColor()

            errorDialog.setupWidgetColor()

            errorDialog.icon = fontColor

            errorDialog.title = errorTitle

            errorDialog.message = Html.fromHtml(errorMessage)

            errorDialog.positiveText = okText

            errorDialog.setupPositiveButton()

            // setupNegativeButton runs even though no negative text or callback is assigned in
            // this builder.
            errorDialog.setupNegativeButton()

            errorDialog.positiveCallback = okClickListener

            errorDialog.cancelable = false

            errorDialog.canceledOnTouchOutside = false

            return errorDialog
        }
        else
        {
            throw IllegalArgumentException("The context cannot be null.")
        }
    }

    // Has the same look as createOkDialog, but OK runs onClose instead of routing the error's
    // action fields. Whatever onClose returns is discarded.
    fun createOkDialogWithCallback(activity: Activity, error: ErrorMessage, onClose: () -> Any?): ErrorDialog
    {
        var errorDialog = ErrorDialog(activity)

        if(activity != null)
        {
            val fontColor = ContextCompat.getDrawable(activity, R.drawable.workgroup_ic_launcher)
            val errorTitle = error.message.userTitle
            val errorMessage = error.message.userMessage
            val okText = activity.getString(R.string.ok_button_label)


            errorDialog.setupTitleColor()

            errorDialog.setupWidgetColor()

            errorDialog.icon = fontColor

            errorDialog.title = errorTitle

            errorDialog.message = Html.fromHtml(errorMessage)

            errorDialog.positiveText = okText

            errorDialog.setupPositiveButton()

            errorDialog.setupNegativeButton()

            // Unlike createOkDialog, this listener does not dismiss the dialog itself; the dialog
            // closes on its own after onClose.
            errorDialog.positiveCallback = DialogClickListener { _, _ -> onClose() }

            errorDialog.cancelable = false

            errorDialog.canceledOnTouchOutside = false

            return errorDialog
        }
        else
        {
            throw IllegalArgumentException("The context cannot be null.")
        }
    }

    // Supplies a newly created Fragment so callers without one can still build the mode-0 dialog.
    fun createOkDialogDefault(activity: Activity, message: ErrorMessage) : ErrorDialog
    {
        return createOkDialog(activity, message, Fragment())
    }


    // Acts only when element.action is true; null or false does nothing. An actionRedirect value
    // not listed below is ignored as well. POPUP also needs a fragmentManager, and the other
    // branches always start an activity or show a dialog.
    fun openInboxMessage(context: Activity, element: InboxMessage, fragment: Fragment)
    {
        if(element.action == true)
        {
            when(element.actionRedirect)
            {
                "URI" ->
                {
                    // ACTION_VIEW lets the system choose a handler for url, and startActivity
                    // throws ActivityNotFoundException when no app can handle it.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(element.url)
                    context.startActivity(intent)
                }

                "POPUP" ->
                {
                    val dialogFragment: DialogFragment = PopupDialogFragment()
                    // The popup is shown only when the fragment currently has a fragmentManager.
                    // Otherwise this branch does nothing.
                    val fm = fragment.fragmentManager

                    fm?.let {
                        dialogFragment.show(it.beginTransaction(), "dialog")
                    }
                }

                "ADD_CARD" ->
                {
                    val intent = Intent(context, RegisterCardActivity::class.java)
                    context.startActivity(intent)
                }

                "REPORT_PROBLEM" ->
                {
                    val intent = Intent(context, ProblemsActivity::class.java)
                    context.startActivity(intent)
                }

                "VIDEO" ->
                {
                    val intent = Intent(context, VideoActivity::class.java)
                    // The url field is passed under the extra key name_video here, while the WEB
                    // branch uses the key url.
                    intent.putExtra("name_video", element.url)
                    context.startActivity(intent)
                }

                "WEB" ->
                {
                    val intent = Intent(context, BrowserActivity::class.java)
                    intent.putExtra("url", element.url)
                    context.startActivity(intent)
                }

                "TEXT" ->
                {
                    // Unlike the ErrorMessage dialogs, this one is shown immediately, and its
                    // message is set as plain text without HTML parsing.
                    val title = element.title
                    val message = element.message

                    if(context != null)
                    {
                        val errorDialog = ErrorDialog(context)

                        errorDialog.setupTitleColor()

                        errorDialog.setupWidgetColor()

                        errorDialog.title = title

                        errorDialog.message = message

                        errorDialog.setupOkButton()

                        errorDialog.setupPositiveButton()

                        errorDialog.cancelable = false

                        errorDialog.canceledOnTouchOutside = false

                        errorDialog.show()
                    }
                    else
                    {
                        throw IllegalArgumentException("The context cannot be null.")
                    }
                }
            }
        }
    }

    // Starts from a generated identifier. It is replaced with TelephonyManager.deviceId only when
    // READ_PHONE_STATE is granted, the device runs below Android O (API 26), and deviceId is
    // non-null.
    fun storeImei(context: Context, appPreferenceHelper: PreferenceStore)
    {
        // The identifier is generated first, so a value exists even when the telephony lookup is
        // skipped. The empty catch below also keeps this value if the lookup throws.
        var imei = AnalyticsParamsHelper.generateImei(context)

        try
        {
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O && telephonyManager.deviceId != null)
                {
                    imei = telephonyManager.deviceId
                }
            }
        }
        catch(exception: Exception)
        {
        }

        // The identifier is stored in imei and also persisted under PREF_KEY_IMEI.
        PlataformaMobcApplication.imei = imei

        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        val editor = appPreferenceHelper.prefs.edit()
        editor.putString("PREF_KEY_IMEI", imei)
        editor.apply()
    }

    // Builds a dialog with fixed text but does not show it. Its single OK button finishes the
    // given activity.
    fun showPlayServicesError(context: Activity): ErrorDialog
    {
        var errorDialog = ErrorDialog(context)

        if(context != null)
        {
            val icon = ContextCompat.getDrawable(context, R.drawable.workgroup_ic_launcher)
            val negativeButtonText = context.resources.getString(R.string.ok_button_label)
            // This listener is assigned as positiveCallback below, so tapping OK finishes the
            // activity.
            val negativeButtonListener = DialogClickListener { _, _ -> context.finish() }

            errorDialog.setupTitleColor()

            errorDialog.setupWidgetColor()

            errorDialog.icon = icon

            errorDialog.title = "Error Google Play Services"

            errorDialog.message = Html.fromHtml("Atualize o seu google play service na play store")

            errorDialog.positiveText = negativeButtonText

            errorDialog.setupPositiveButton()

            errorDialog.setupNegativeButton()

            errorDialog.positiveCallback = negativeButtonListener

            errorDialog.cancelable = false

            errorDialog.canceledOnTouchOutside = false

            return errorDialog
        }
        else
        {
            throw IllegalArgumentException("The context cannot be null.")
        }
    }

    // Returns the first stored entry whose name equals the NoticeType key. The result is null when
    // nothing is stored or no entry matches, and null entries are skipped by the safe call.
    fun findScreenLanguage(appPreferenceHelper: PreferenceStore, screenLanguagesEnum: NoticeType): ScreenLanguages?
    {
        val screenLanguages = appPreferenceHelper.getScreenLanguages()?.firstOrNull {
            it?.name == screenLanguagesEnum.key
        }

        return screenLanguages
    }

    // Returns true only for ConnectionResult.SUCCESS. For a user-resolvable status it also shows
    // the Play Services resolution dialog, whose result returns to the activity under request code
    // 2404. The caller still gets false.
    fun checkPlayServices(activity: Activity): Boolean
    {
        val playServicesAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val status = playServicesAvailability.isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        if(status != ConnectionResult.SUCCESS)
        {
            if(playServicesAvailability.isUserResolvableError(status))
            {
                playServicesAvailability.getErrorDialog(activity, status, 2404, null)?.show()
            }
            return false
        }
        return true
    }

    fun animateBackground(context: Context, view: ConstraintLayout)
    {
        // ArgbEvaluator is set because ofInt alone would interpolate the packed colour integers
        // numerically and produce unrelated hues. With it, the background fades white, then olive
        // green, then white over 1500 ms.
        val objectAnimator = ObjectAnimator.ofInt(view,
                "backgroundColor", Color.WHITE, ContextCompat.getColor(context,
                R.color.olive_green), Color.WHITE)

            objectAnimator.duration = 1500
            objectAnimator.setEvaluator(ArgbEvaluator())
            objectAnimator.repeatMode = ValueAnimator.REVERSE

            objectAnimator.start()
    }

    // Both states use corner radius 80. The disabled state turns off both clickable and enabled so
    // taps are ignored, and the other state turns both back on.
    fun setButtonStyle(context: Context, view: MaterialButton, disabled: Boolean)
    {
        view.apply {
            if(disabled)
            {
                setBackgroundColor(ContextCompat.getColor(context, R.color.disabled))

                setTextColor(ContextCompat.getColor(context, R.color.white))

                this.isClickable = false

                this.cornerRadius = 80

                this.isEnabled = false
            }
            else
            {
                setBackgroundColor(ContextCompat.getColor(context, R.color.basicBlue))

                setTextColor(ContextCompat.getColor(context, R.color.basicWhite))

                this.isClickable = true

                this.cornerRadius = 80

                this.isEnabled = true
            }
        }
    }

    // Writes the bitmap to one fixed file under cache/images, so each call overwrites the previous
    // image. Returns a FileProvider content Uri for it, or null after an IOException.
    fun saveBitmapForSharing(context: Context, image: Bitmap): Uri?
    {
        val directory = File(context.cacheDir, "images")
        var uri: Uri? = null

        try
        {
            directory.mkdirs()

            val file = File(directory, "shared_image.png")
            val out =  FileOutputStream(file)

            // PNG is lossless, so compress ignores the quality value 90.
            image.compress(Bitmap.CompressFormat.PNG, 90, out)

            out.flush()
            out.close()

            // The authority string must match a declared FileProvider. Otherwise getUriForFile
            // throws IllegalArgumentException, which the IOException catch does not handle.
            uri = FileProvider.getUriForFile(

                context,
               context.getString(
                    R.string.file_authority
                ),
                file
            )
        }
        catch(exception: IOException)
        {
            Log.d("Plataforma", "IOException while trying to write file for sharing: ${exception.message}")
        }

        return uri
    }

    // Shows an AlertDialog in which an empty label omits that button. The negative button only
    // closes the dialog, and lambda runs only from the positive button.
    fun showConfirmDialog(activity: FragmentActivity, title: String, message: String, negativeButtonLabel: String, positiveButtonLabel: String, lambda: () -> Unit)
    {
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)

        builder.setTitle(title)

        builder.setMessage(message)

        // The cast selects the Drawable overload of setIcon rather than the resource-id one, so no
        // icon is shown.
        builder.setIcon(null as android.graphics.drawable.Drawable?)

        if(negativeButtonLabel != "")
        {
            builder.setNegativeButton(negativeButtonLabel) { _, _ ->

            }
        }

        if(positiveButtonLabel != "")
        {
            builder.setPositiveButton(positiveButtonLabel) { _, _ ->

                lambda.invoke()
            }
        }

        // Without window focus the dialog is never shown, and lambda cannot run.
        if(activity.hasWindowFocus())
            builder.show()
    }

}
