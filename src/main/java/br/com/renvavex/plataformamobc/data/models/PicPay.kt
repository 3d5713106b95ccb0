/*
 * Carries a QR code payment's image, timestamps, value and screen layout as a Gson-mapped
 * Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * As a plain class it gets no generated equals, copy or toString. A missing layout key gives each
 * instance its own new PicPayLayout instead of null.
 */
@Parcelize
class PicPay(
    @SerializedName("QrCodeImage")
    val qrCodeImage: String? = "",
    @SerializedName("created")
    val created: String? = "",
    @SerializedName("expiration")
    val expiration: String? = "",
    @SerializedName("layout")
    val layout: br.com.renvavex.plataformamobc.data.models.PicPayLayout? = br.com.renvavex.plataformamobc.data.models.PicPayLayout(),
    @SerializedName("value")
    val value: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
