/*
 * Gson field layout for a rate entry. Because the class is abstract and package-private, it is
 * filled only through a subclass in this package, as Gson cannot instantiate an abstract class
 * itself. Each field reads the JSON key named in its @SerializedName; absent keys leave strings
 * null and booleans false.
 */
package br.com.renvavex.plataformamobc.data.models.response;

import com.google.gson.annotations.SerializedName;

abstract class RatesResponse {
    @SerializedName("Id")
    public String Id;
    @SerializedName("priceCZAD")
    public String priceCZAD;
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
    @SerializedName("defaultRate")
    public boolean defaultRate;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("timeLabel")
    public String timeLabel;
    @SerializedName("obs")
    public String obs;
    @SerializedName("totalLabel")
    public String totalLabel;
    @SerializedName("rateToken")
    public String rateToken;
    @SerializedName("discountLabel")
    public String discountLabel;
    @SerializedName("tachado")
    public boolean tachado;
    @SerializedName("isTransportationCard")
    public boolean isTransportationCard;
    @SerializedName("defaultValue")
    public boolean defaultValue;
    @SerializedName("price")
    public String price;
    @SerializedName("help")
    public String help;
    /**
     * This is the only numeric field; price and priceCZAD are kept as strings.
     */
    @SerializedName("priceValue")
    public int priceValue;

    public RatesResponse() {}
}
