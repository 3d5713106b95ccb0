/*
 * Gson-mapped, Parcelable popup text, links and check flag, with mutable properties keyed like
 * their JSON.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Nullable vars default to empty or false, so callers may edit them after parsing and must still
 * handle null from explicit JSON nulls.
 */
@Parcelize
data class CheckTokenPopup(
    @SerializedName("buttonAccepted")
    var buttonAccepted: String? = "",
    @SerializedName("buttonDenied")
    var buttonDenied: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("hasCheck")
    var hasCheck: Boolean? = false,
    @SerializedName("subtitle")
    var subtitle: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("urlImage")
    var urlImage: String? = "",
    @SerializedName("urlText")
    var urlText: String? = ""
) : Parcelable
