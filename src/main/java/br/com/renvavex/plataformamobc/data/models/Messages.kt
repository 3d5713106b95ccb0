/*
 * Holds a titled, dated message with a link, mapped from JSON by Gson and passable as a
 * Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All four fields are non-null strings that default to empty.
 */
@Parcelize
data class Messages(
    @SerializedName("url")
    var url: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("message")
    var message: String = "",

    @SerializedName("date")
    var date: String = ""
) : Parcelable
