package app.maps.stub;

import android.hardware.SensorManager;

/**
 * Reads the device's sensors for the fingerprint: its sensor manager, the sensor config that sets
 * the sampling, the sensor type to read and whether to ask for the wake-up variant. The shrinker
 * merged the fingerprint's HTTP client into it (TaskLambda kind 2): cache names the app a request
 * is sent for, and cipher, when set, processes the payload and the answer.
 */
public final class MapInstance {
    public final SensorManager sensorManager;
    public final Object config;
    public final int sensorType;
    public final boolean wakeUp;
    public final Origin cache = new Origin();
    public app.fingerprint.ByteCipher cipher;

    /** The app a request is sent for; packName is only read when a request is logged. */
    public static final class Origin {
        public String packName;
    }

    public MapInstance(SensorManager sensorManager, Object config, int sensorType, boolean wakeUp) {
        this.sensorManager = sensorManager;
        this.config = config;
        this.sensorType = sensorType;
        this.wakeUp = wakeUp;
    }
}
