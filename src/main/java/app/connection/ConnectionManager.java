/*
 * Interface for an object that manages a connection. It binds a KmlRenderer callback, reports
 * whether it is connected or connecting, disconnects with a reason or reconnects, requests auth
 * for a set of scopes, registers ConnectionRequest listeners and dumps diagnostics to a
 * PrintWriter.
 */
package app.connection;

import java.io.PrintWriter;
import java.util.Set;

import common.Feature;
import auth.AuthCallback;
import auth.ConnectionRequest;
import app.kml.KmlRenderer;

public interface ConnectionManager {
    void bindCallback(KmlRenderer callback);

    void clearState();

    void disconnect(String reason);

    void dump(String prefix, PrintWriter writer);

    /**
     * Scopes here and in getScopes use the raw Set type, so the compiler does not check element
     * types.
     */
    void requestAuth(AuthCallback callback, Set scopes);

    Feature[] getFeatures();

    Set getScopes();

    String getEndpointPackageName();

    boolean isConnected();

    boolean isConnecting();

    boolean requiresSignIn();

    void reconnect();

    void registerListener(ConnectionRequest request);

    int getMinApkVersion();
}
