/*
 * Models one purchase as Gson reads it from JSON and passes it between Android components as a
 * Parcelable. Every property is nullable and defaults to an empty string or false.
 */
package br.com.renvavex.plataformamobc.data.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Purchase(
    @SerializedName("QrCodeImage") val qrCodeImage: String? = "",
    @SerializedName("QrCodeLocation") val qrCodeLocation: String? = "",
    @SerializedName("date") val date: String? = "",
    @SerializedName("help") val help: String? = "",
    @SerializedName("number") val number: String? = "",
    @SerializedName("receiptUrl") val receiptUrl: String? = "",
    @SerializedName("status") val status: String? = "",
    @SerializedName("statusColor") val statusColor: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("valid") val valid: Boolean? = false,
    @SerializedName("validReceipt") val validReceipt: Boolean? = false,
    @SerializedName("value") val value: String? = ""
) : Parcelable
