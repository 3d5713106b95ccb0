/*
 * Gson model for a JSON object whose "estados" array is read into Estados entries.
 */
package br.com.renvavex.plataformamobc.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityState {
    @SerializedName("estados")
    public List<Estados> estados;
}
