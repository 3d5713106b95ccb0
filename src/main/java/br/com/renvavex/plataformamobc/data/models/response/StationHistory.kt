/*
 * A history payload with footer text and a usage list, both null when their keys are absent, plus
 * the RootResponse fields.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.UsageHistory
import com.google.gson.annotations.SerializedName

data class StationHistory(
    @SerializedName(value = "footerText")
    val footerText: String? = null,

    @SerializedName(value = "usageHistory")
    val usageHistory: ArrayList<UsageHistory>? = null

) : RootResponse()
