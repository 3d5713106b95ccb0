/*
 * Carries a network snapshot as an EventOtherInfo subtype, which Gson writes under the keys in the
 * field annotations. All values are set once in the constructor, and only four of them have
 * getters.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event;

import com.google.gson.annotations.SerializedName;

import com.dorlemex.documentdetector.controller.utils.Capabilities;

public class NetworkInfoEvent extends EventOtherInfo{

    /**
     * The fields have package access, so any class in this package can change them after
     * construction, even though the getters are final.
     */
    @SerializedName("connectionQuality")
    int connectionQuality;

    @SerializedName("downloadSpeed")
    int downloadSpeed;

    @SerializedName("type")
    String type;

    @SerializedName("uploadSpeed")
    int uploadSpeed;

    @SerializedName("capabilities")
    Capabilities capabilities;

    @SerializedName("signalStrength")
    int signalStrength;

    @SerializedName("subtype")
    String subtype;

    @SerializedName("extra")
    String extra;

    public final int getConnectionQuality() {
        return this.connectionQuality;
    }

    public final int getDownloadSpeed() {
        return this.downloadSpeed;
    }

    public final String getType() {
        return this.type;
    }

    public final int getUploadSpeed() {
        return this.uploadSpeed;
    }

    /**
     * The parameter order differs from the field order: upload comes before download, and quality
     * is the last-but-one argument, which lands in connectionQuality.
     */
    public NetworkInfoEvent(int uploadSpeed, int downloadSpeed, String type, String subtype, String extra, int signalStrength, int quality, Capabilities capabilities) {
        this.uploadSpeed = uploadSpeed;
        this.downloadSpeed = downloadSpeed;
        this.type = type;
        this.subtype = subtype;
        this.extra = extra;
        this.signalStrength = signalStrength;
        this.capabilities = capabilities;
        this.connectionQuality = quality;
    }
}
