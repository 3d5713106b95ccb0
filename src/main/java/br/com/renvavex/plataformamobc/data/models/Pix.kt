/*
 * Holds a Pix charge read from JSON: QR code data, dates and value as text, and a nested
 * PixLayout.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Not a data class, so equality is by reference, and a missing layout key yields an empty
 * PixLayout.
 */
@Parcelize
class Pix(
    @SerializedName("QrCodeImage")
    val qrCodeImage: String? = "",
    @SerializedName("QrCodeLocation")
    val qrCodeLocation: String? = "",
    @SerializedName("created")
    val created: String? = "",
    @SerializedName("expiration")
    val expiration: String? = "",
    @SerializedName("layout")
    val layout: PixLayout? = PixLayout(),
    @SerializedName("value")
    val value: String? = ""
) : Parcelable
