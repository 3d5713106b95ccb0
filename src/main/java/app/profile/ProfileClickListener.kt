/*
 * Handles every click on the profile screen in one listener, with kind choosing what the click
 * does. Kind 0 edits the profile. For the listed flavors it first asks, in a choice dialog,
 * whether to edit the profile or add a card; other flavors open the edit screen directly. Kinds 4,
 * 5 and 6 open a non-cancelable confirmation dialog through showConfirmDialog. Its positive kind
 * feeds ProfileDialogListener: 1 runs email validation, 0 runs SMS validation, and 2 opens contact
 * editing. Kind 5 also re-binds the profile image click and reloads the stored image.
 */
package app.profile

import alert.AlertDialogBuilder
import android.net.Uri
import android.text.Html
import android.util.Base64
import android.view.View
import app.adapter.ConfirmChoiceListener
import app.dialog.PostMethod as DialogCallback
import app.selection.ChoiceSelectedListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import de.hdodenhof.circleimageview.CircleImageView
import dialogs.ErrorDialog
import imaging.ImageLoader
import imaging.ImageRequest
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import model.FeatureFlags

class ProfileClickListener(
    private val owner: ProfileFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (FeatureFlags.isTransportFlavor() || FeatureFlags.isTransportCardFlavor() || FeatureFlags.isTransportTicketFlavor() ||
                    FeatureFlags.isTicketFlavor() || FeatureFlags.isTicketCardFlavor() || FeatureFlags.isMetroFlavor() ||
                    FeatureFlags.isMetroCardFlavor() || FeatureFlags.isParkingFlavor() || FeatureFlags.isParkingCardFlavor()
                ) {
                    // One holder is handed to both the choice listener and the confirm action, so
                    // both work on the same selection. It starts at -1, the same value passed as
                    // the checked item, so no row begins selected.
                    val selectedItem = Ref.IntRef().apply { element = -1 }
                    val items = listOf(
                        owner.getString(R.string.profile_edit),
                        owner.getString(R.string.main_add_card)
                    )
                    AlertDialogBuilder(owner.requireContext(), R.style.AlertDialogStyle).apply {
                        setTitleText(owner.getString(R.string.select_payment_type))
                        setNegativeText(owner.getString(R.string.cancel))
                        setPositiveAction(owner.getString(R.string.confirm), ConfirmChoiceListener(2, selectedItem, owner))
                        setChoiceItems(items.toTypedArray(), -1, ChoiceSelectedListener(selectedItem, 2))
                    }.showDialog()
                } else {
                    owner.startActivityWithAnim(ProfileEditActivity::class.java)
                }
            }
            1 -> owner.pickProfileImage()
            2 -> owner.pickProfileImage()
            3 -> owner.pickProfileImage()
            4 -> {
                // currentGlobalId changes only when a stored user with a non-null globalId exists.
                // Otherwise the earlier value goes into the validation request.
                owner.preferenceHelper.getUser()?.globalId?.let { owner.currentGlobalId = it }
                showConfirmDialog(R.string.run_validation, 27, 1)
            }
            5 -> {
                owner.preferenceHelper.getUser()?.globalId?.let { owner.currentGlobalId = it }
                showConfirmDialog(R.string.run_validation_sms, 26, 0)
                // The image click is re-bound to kind 1, which opens the image picker.
                owner.binding!!.profileImage.setOnClickListener(ProfileClickListener(owner, 1))
                if (!owner.user.profileImage.isNullOrEmpty()) {
                    val user: User = owner.user
                    val imageView: CircleImageView = owner.binding!!.profileImage
                    // The stored profile image is a Base64-encoded image URI
                    val encoded = user.profileImage
                    // A null field or an empty decode result skips loading entirely, so the image
                    // view keeps whatever it already shows.
                    val bytes = if (encoded != null) {
                        Base64.decode(encoded.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                    } else {
                        null
                    }
                    if (bytes != null && bytes.isNotEmpty()) {
                        // The decoded bytes are read as UTF-8 text and parsed as the URI to load.
                        val uri = Uri.parse(String(bytes, Charset.forName("UTF-8")))
                        val request = ImageRequest(ImageLoader.getInstance(), uri)
                        request.centerCrop()
                        request.noFade()
                        request.data.resize(300, 300)
                        request.placeholderResId = R.drawable.profile_rounded_icon
                        request.into(imageView)
                    }
                }
            }
            6 -> showConfirmDialog(R.string.confirm_delete_profile_data, 28, 2)
            // Kind 7 and any unknown kind both fall through to the delete-account dialog.
            7 -> owner.showDeleteAccountDialog()
            else -> owner.showDeleteAccountDialog()
        }
    }

    /**
     * Builds and shows the confirmation dialog. negativeKind goes to DialogCallback and
     * positiveKind to ProfileDialogListener, so the caller's numbers decide what each button does.
     * It throws IllegalArgumentException when the fragment has no context.
     */
    private fun showConfirmDialog(contentRes: Int, negativeKind: Int, positiveKind: Int) {
        val context = owner.context ?: throw IllegalArgumentException("The context cannot be null.")
        val title = owner.getString(R.string.alert)
        val content = owner.getString(contentRes)
        val positiveText = owner.getString(R.string.yes)
        val negativeText = owner.getString(R.string.cancel)
        val negativeCallback = DialogCallback(negativeKind)
        val positiveCallback = ProfileDialogListener(owner, positiveKind)
        val builder = ErrorDialog(context)
        builder.setupTitleColor()
        builder.setupWidgetColor()
        builder.title = title
        // The string resource is parsed as HTML, so its markup is rendered rather than shown as
        // text.
        builder.message = Html.fromHtml(content)
        builder.positiveText = positiveText
        builder.negativeText = negativeText
        builder.setupPositiveButton()
        builder.setupNegativeButton()
        builder.positiveCallback = positiveCallback
        builder.negativeCallback = negativeCallback
        // With both cancel paths turned off, only the two buttons can close the dialog, and each
        // runs its callback.
        builder.cancelable = false
        builder.canceledOnTouchOutside = false
        builder.show()
    }
}
