/*
 * Gathers home network codes, radio type, carrier, and the arrays of cell towers and Wi-Fi access
 * points into one object that Gson writes as a single JSON payload.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.location;

import com.google.gson.annotations.SerializedName;

public class LocationInfo {

    /**
     * Both arrays are kept by reference, so later changes a caller makes to them show up in what
     * is written.
     */
    public LocationInfo(Integer homeMobileCountryCode, Integer homeMobileNetworkCode, String radioType, String carrier, String considerIp, CellTower[] cellTowers, WifiAccessPoint[] wifiAccessPoints) {
        this.homeMobileCountryCode = homeMobileCountryCode;
        this.homeMobileNetworkCode = homeMobileNetworkCode;
        this.radioType = radioType;
        this.carrier = carrier;
        this.considerIp = considerIp;
        this.cellTowers = cellTowers;
        this.wifiAccessPoints = wifiAccessPoints;
    }

    @SerializedName("homeMobileCountryCode")
    private Integer homeMobileCountryCode;

    @SerializedName("homeMobileNetworkCode")
    private Integer homeMobileNetworkCode;

    @SerializedName("radioType")
    private String radioType;

    @SerializedName("carrier")
    private String carrier;

    /**
     * considerIp is a String, not a boolean, so whatever text the caller passes is written as a
     * JSON string.
     */
    @SerializedName("considerIp")
    private String considerIp;

    @SerializedName("cellTowers")
    private CellTower[] cellTowers;

    @SerializedName("wifiAccessPoints")
    private WifiAccessPoint[] wifiAccessPoints;


}
