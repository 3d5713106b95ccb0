/*
 * Describes one Wi-Fi access point as an element of LocationInfo's wifiAccessPoints array, set
 * once through the constructor.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.location;

import com.google.gson.annotations.SerializedName;

public class WifiAccessPoint {

    /**
     * signalStrength is a required int, while channel and signalToNoiseRatio are boxed and may be
     * passed as null.
     */
    public WifiAccessPoint(String macAddress, int signalStrength, Integer channel, Integer signalToNoiseRatio) {
        this.macAddress = macAddress;
        this.signalStrength = signalStrength;
        this.channel = channel;
        this.signalToNoiseRatio = signalToNoiseRatio;
    }

    @SerializedName("macAddress")
    private String macAddress;

    @SerializedName("signalStrength")
    private int signalStrength;

    @SerializedName("channel")
    private Integer channel;

    @SerializedName("signalToNoiseRatio")
    private Integer signalToNoiseRatio;

}
