/*
 * Seven nullable strings filled by Gson from the annotated keys; every parameter has a default, so
 * a missing key keeps an empty string, while a JSON null stores null.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

class Sacado(
    @SerializedName("Estado") private val Estado: String? = "",
    @SerializedName("Cidade") private val Cidade: String? = "",
    @SerializedName("Cep") private val Cep: String? = "",
    @SerializedName("Bairro") private val Bairro: String? = "",
    @SerializedName("Endereco") private val Endereco: String? = "",
    @SerializedName("CpfOuCnpj") private val CpfOuCnpj: String? = "",
    @SerializedName("Nome") private val Nome: String? = ""
)
