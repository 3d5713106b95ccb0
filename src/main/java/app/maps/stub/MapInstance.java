package app.maps.stub;

import android.hardware.SensorManager;

/**
 * Reads the device's sensors for the fingerprint: its sensor manager, the sensor config that sets
 * the sampling, the sensor type to read and whether to ask for the wake-up variant.
 */
public final class MapInstance {
    public final SensorManager sensorManager;
    public final Object config;
    public final int sensorType;
    public final boolean wakeUp;

    public MapInstance(SensorManager sensorManager, Object config, int sensorType, boolean wakeUp) {
        this.sensorManager = sensorManager;
        this.config = config;
        this.sensorType = sensorType;
        this.wakeUp = wakeUp;
    }
}
