package app.fingerprint;

/** Gives the sensor config the next fingerprint request should use. */
public interface SensorConfigSource {
    SensorConfig currentConfig();
}
