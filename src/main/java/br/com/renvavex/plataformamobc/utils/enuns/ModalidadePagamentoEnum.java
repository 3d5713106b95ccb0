/*
 * Gson reads the JSON strings "0" to "3" as these constants; the int constructor argument is not
 * stored.
 */
package br.com.renvavex.plataformamobc.utils.enuns;

import com.google.gson.annotations.SerializedName;

public enum ModalidadePagamentoEnum {
    @SerializedName("0")
    CREDITO(0),

    @SerializedName("1")
    DEBITO(1),

    @SerializedName("2")
    MASTERPASS(2),

    @SerializedName("3")
    BOLETO(3);

    ModalidadePagamentoEnum(int value) {}
}
