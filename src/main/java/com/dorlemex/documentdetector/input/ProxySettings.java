/*
 * Holds a proxy host name and port exactly as given, with no validation of either.
 * DocumentDetector's constructor stores null in place of an instance.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Proxy settings.
 */
public class ProxySettings implements Serializable {

    @SerializedName("hostname")
    String hostname;

    @SerializedName("port")
    int port;

    public final String getHostname() {
        return this.hostname;
    }

    public final int getPort() {
        return this.port;
    }

    public ProxySettings(String hostname, int port) {
        super();
        this.hostname = hostname;
        this.port = port;
    }
}
