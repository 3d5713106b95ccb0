/*
 * Gson model of one "estados" entry: nome and sigla as strings, cidades as a list of strings.
 */
package br.com.renvavex.plataformamobc.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Estados {
    @SerializedName("cidades")
    public List<String> cidades;
    @SerializedName("nome")
    public String nome;
    @SerializedName("sigla")
    public String sigla;
}
