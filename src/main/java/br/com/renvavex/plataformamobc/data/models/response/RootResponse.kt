/*
 * Carries the metadata fields shared by every payload that extends it, such as server time,
 * message and error.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

/**
 * Strings default to empty and error to null; each subclass here passes no arguments, so these
 * defaults hold until Gson sets the keys.
 */
open class RootResponse(
    @SerializedName(value = "whatsapp")
    val whatsapp: String? = "",

    @SerializedName(value = "startTime")
    val startTime: String? = "",

    @SerializedName(value = "serverTime")
    val serverTime: String? = "",

    @SerializedName(value = "message")
    val message: String? = "",

    @SerializedName(value = "error")
    val error: ErrorMessage? = null,

    @SerializedName(value = "endTime")
    val endTime: String? = "",

    @SerializedName(value = "appVersion")
    val appVersion: String? = "",

    @SerializedName(value = "timeStamp")
    val timeStamp: String? = ""

)
