package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The buy popup of Layout: a header image, title, subtitle, button text and a footer link; the
 * status block screen is shown only when showStatusBlock is true.
 */
@Parcelize
data class BuyPopupScreen(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("showStatusBlock") val showStatusBlock: Boolean? = null,
    @SerializedName("footer") val footer: FooterText? = null
) : Parcelable
