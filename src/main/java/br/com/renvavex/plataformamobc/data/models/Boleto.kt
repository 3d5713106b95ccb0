package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

/**
 * The bank slip texts shown by the barcode screen; every field may be absent.
 */
data class Boleto(
    @SerializedName("info") val info: String? = null,
    @SerializedName("secondaryInfo") val secondaryInfo: String? = null,
    @SerializedName("footerInfo") val footerInfo: String? = null,
    @SerializedName("scannerInfo") val scannerInfo: String? = null,
    @SerializedName("subtitleInfo") val subtitleInfo: String? = null
)
