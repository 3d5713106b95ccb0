/*
 * Routes dialog button clicks to the screen that opened the dialog, with the Int type choosing
 * both how the target is cast and what happens. Types 1, 3 and 5 start gallery or camera picks, 2
 * records the choice, 0 toggles a ticket switch back, 4 sends a block-ticket request, and any
 * other value asks QrCodeActivity for permissions.
 */
package app.adapter

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import app.parking.TimerHelper
import app.profile.ProfileFragment
import app.model.request.RateRequest as BlockTicketRequest
import app.ui.ticket.TicketFragment
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * A type that does not match the runtime class of target throws ClassCastException on click.
 */
class DialogClickListener (private val target: Any, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (type) {
            // Used as the cancel button of the ticket confirmation, so flipping renewSwitch
            // returns it to its state before the switch was touched.
            0 -> (target as TicketViewHolder).apply {
                di!!.dismiss()
                renewSwitch.isChecked = !renewSwitch.isChecked
            }
            1 -> (target as ProfileEditActivity).apply {
                // A which of 0 opens the gallery and 1 the camera; any other index does nothing.
                when (which) {
                    0 -> {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(photoPickerIntent, requestCodeGallery)
                    }
                    1 -> {
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        startActivityForResult(cameraIntent, requestCodeCamera)
                    }
                }
            }
            // Writes the clicked index into the shared IntRef so the caller can read it after the
            // dialog closes.
            2 -> (target as Ref.IntRef).apply {
                element = which
            }
            3 -> (target as ProfileFragment).apply {
                when (which) {
                    0 -> {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        // Gallery results come back with request code 1, the same code the type 5
                        // branch uses.
                        startActivityForResult(photoPickerIntent, 1)
                    }
                    1 -> {
                        try {
                            dispatchTakePictureIntent()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            4 -> (target as TicketFragment).apply {
                di!!.dismiss()
                // Without a ticket or token, nothing is sent, though the dialog is already
                // dismissed.
                ticket?.ticketToken?.let { ticketToken ->
                    val user = appPreferenceHelper.getUser()
                    user?.globalId?.let {
                        // pendingId keeps its earlier value when the user or its globalId is null.
                        pendingId = it
                    }

                    // Falls back to the access token when the stored user token is empty.
                    val appUserId = if (appPreferenceHelper.getUserToken() == ""
                    ) appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
                    val locationId = appPreferenceHelper.getIMEI()

                    // Offline, the request is skipped and the error message goes to onRequestError
                    // instead.
                    if (TimerHelper.isNetworkConnected(requireContext())) {
                        val block = BlockTicketRequest(
                            locationId,
                            appUserId,
                            pendingId,
                            ticketToken,
                            false.toString()
                        )
                        ticketPresenter.blockTicket(block)
                    } else {
                        onRequestError(TimerHelper.createErrorMessage(requireContext()))
                    }
                }
            }
            5 -> (target as CreateAccountActivity).apply {
                when (which) {
                    0 -> {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(photoPickerIntent, 1)
                    }
                    1 -> {
                        try {
                            dispatchTakePictureIntent()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> (target as QrCodeActivity).apply {
                // Requests storage and camera permissions together under permissionRequestCode.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), permissionRequestCode
                )
                di!!.dismiss()
            }
        }
    }
}
