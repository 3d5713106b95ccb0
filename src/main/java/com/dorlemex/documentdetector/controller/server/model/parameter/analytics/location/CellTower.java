/*
 * Holds one cell tower reading for a location payload, filled once through the constructor and
 * written by Gson under the annotated keys.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.location;

import com.google.gson.annotations.SerializedName;

public class CellTower {

    /**
     * Country code, network code and timing advance are boxed, so callers can pass null when they
     * are unknown. The other three are primitives, so an unknown value must still be given as a
     * number.
     */
    public CellTower(int cellId, int locationAreaCode, Integer mobileCountryCode,
                     Integer mobileNetworkCode, int signalStrength, Integer timingAdvance) {
        this.cellId = cellId;
        this.locationAreaCode = locationAreaCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetworkCode = mobileNetworkCode;
        this.signalStrength = signalStrength;
        this.timingAdvance = timingAdvance;
    }

    @SerializedName("cellId")
    private int cellId;

    @SerializedName("locationAreaCode")
    private int locationAreaCode;

    @SerializedName("mobileCountryCode")
    private Integer mobileCountryCode;

    @SerializedName("mobileNetworkCode")
    private Integer mobileNetworkCode;

    @SerializedName("signalStrength")
    private int signalStrength;

    @SerializedName("timingAdvance")
    private Integer timingAdvance;

}
