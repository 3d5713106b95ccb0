/*
 * Pairs a SensorConfig with a PermissionUtils handler in two final fields set once.
 */
package app.fingerprint;

public final class ConfigAndHandler {
    public final SensorConfig config;
    public final permissions.PermissionUtils handler;

    public ConfigAndHandler(SensorConfig config, permissions.PermissionUtils handler) {
        this.config = config;
        this.handler = handler;
    }
}
