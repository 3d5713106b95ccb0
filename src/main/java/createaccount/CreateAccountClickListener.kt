/*
 * Dispatches clicks on the account creation screen by clickId. Id 0 starts picture upload, 1 opens
 * FlagActivity for a result, 2 goes back, 3 toggles initialCode, 4 tries to submit, and any other
 * value opens the terms URL in BrowserActivity. Each branch reads or writes state held on
 * CreateAccountActivity. The toggle and submit branches depend on flags that other form listeners
 * also set there.
 */
package createaccount

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.adapter.DialogClickListener
import app.ui.base.BaseActivity.Companion.showToast
import pub.devrel.easypermissions.EasyPermissions

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class CreateAccountClickListener ( private val activity : CreateAccountActivity,
    private val clickId : Int) : View.OnClickListener {

    override fun onClick( v : View? ) {
        when(clickId){
            0 -> {
                // Both camera and storage permissions must be held before the choice dialog
                // appears. If either is missing, both are requested together under the activity's
                // requestCode.
                val permissions : MutableList<String> =
                    arrayListOf(CAMERA,
                        WRITE_EXTERNAL_STORAGE)
                val hasCameraPermission : Boolean =
                    EasyPermissions.hasPermissions(activity, permissions.elementAt(0))
                val hasStoragePermission : Boolean =
                    EasyPermissions.hasPermissions(activity, permissions.elementAt(1))
                if (hasCameraPermission && hasStoragePermission) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.how_to_upload_picture))
                    // DialogClickListener(5) reads item 0 as the file picker and item 1 as the camera.
                    builder.setItems(arrayOf(
                        activity.getString(R.string.upload_from_file),
                        activity.getString(R.string.open_camera)),
                        DialogClickListener(activity, 5))
                    builder.show()
                } else {
                    EasyPermissions.requestPermissions(activity,
                        activity.getString(R.string.require_permission_message),
                        activity.requestCode,
                        permissions[0], permissions[1]) } }
            1 -> {
                // The result comes back to the activity with request code 3, which its result
                // handling has to match.
                activity.startActivityForResult(Intent(activity, FlagActivity::class.java),
                    3) }
            2 -> { activity.onBackPressed() }
            // Each click flips initialCode, so two clicks return it to its starting value, and the
            // button is refreshed to match.
            3 -> { activity.initialCode = !activity.initialCode
                activity.refreshButton()
            }
            4 -> {
                // All three flags must be true to submit. An invalid form shows form_is_invalid. A
                // valid form can fail only on initialCode or hasNoInviteCode, and then shows
                // must_allow_receive_message.
                if (activity.initialCode && activity.formValid && activity.hasNoInviteCode) {
                    activity.attemptCreateAccount()
                } else {
                    activity.showToast(
                        if (!activity.formValid) activity.getString(R.string.form_is_invalid)
                        else activity.getString(R.string.must_allow_receive_message), 0) } }
            else -> {
                val args = Bundle()
                // The terms URL comes from the stored configuration and reaches BrowserActivity
                // under the key "url".
                val cnyProfile = activity.appPreferenceHelper.getConfiguration()
                args.putString("url", cnyProfile.urlTerm)
                activity.startActivityWithExtras(args,
                    BrowserActivity::class.java)
            }
        }
    }
}
