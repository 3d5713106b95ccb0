package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * Proxy settings.
 */
public class ProxySettings implements Serializable {

    @I6.b_2("hostname")
    String hostname;

    @I6.b_2("port")
    int port;

    /**
     * Values are stored as given, with no check on hostname or port range.
     */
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
