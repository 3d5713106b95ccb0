/*
 * Holds a message payload that Gson fills from JSON by the @SerializedName keys, and @Parcelize
 * lets it pass between Android components as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All nine fields are mutable and nullable, so readers must handle null even though each one
 * defaults to an empty string, zero or false.
 */
@Parcelize
data class Message(

    @SerializedName("userTitle")
    var userTitle: String? = "",
    @SerializedName("userMessage")
    var userMessage: String? = "",
    @SerializedName("moreInfo")
    var moreInfo: String? = "",
    @SerializedName("errorCode")
    var errorCode: Int? = 0,
    @SerializedName("developerMessage")
    var developerMessage: String? = "",
    @SerializedName("action")
    var action: Boolean? = false,
    @SerializedName("actionRedirect")
    var actionRedirect: String? = "",
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("callbackToken")
    var callbackToken: String? = ""
) : Parcelable
