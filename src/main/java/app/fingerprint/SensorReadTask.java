/*
 * Reads one sensor as a Callable, using either the primary or the secondary settings of the
 * reader's SensorConfig depending on mode. Each set supplies an enabled flag, a sampling value, an
 * interval and a seconds count. A disabled set returns an empty list without touching the sensor.
 * An enabled set delegates to MapInstance.readSensorData and returns its list unchanged.
 */
package app.fingerprint;

import android.hardware.Sensor;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class SensorReadTask implements Callable {
    public final int mode;
    public final app.maps.stub.MapInstance reader;
    public final Sensor sensor;

    public SensorReadTask(app.maps.stub.MapInstance reader, Sensor sensor, int mode) {
        this.mode = mode;
        this.reader = reader;
        this.sensor = sensor;
    }

    @Override
    public final Object call() {
        // Mode 0 selects the primary settings. Every other value, not only 1, selects the
        // secondary ones, so mode 5 reads with the secondary settings.
        switch (this.mode) {
            case 0:
                List readSensorData;
                app.maps.stub.MapInstance reader = this.reader;
                // reader.config must be a SensorConfig, which SensorPipelineFactory supplies when
                // it builds the reader; otherwise this cast throws.
                SensorConfig config = (SensorConfig) reader.config;
                if (config.primaryEnabled) {
                    long interval = config.primaryInterval;
                    int secondsToUse = config.primarySeconds;
                    readSensorData = app.maps.stub.MapInstance.readSensorData(reader, this.sensor, config.primarySampling, interval, secondsToUse);
                } else {
                    readSensorData = CollectionsKt.emptyList();
                }
                return readSensorData;
            default:
                List readSensorData2;
                app.maps.stub.MapInstance reader2 = this.reader;
                SensorConfig config2 = (SensorConfig) reader2.config;
                if (config2.secondaryEnabled) {
                    long interval2 = config2.secondaryInterval;
                    int secondsToUse2 = config2.secondarySeconds;
                    readSensorData2 = app.maps.stub.MapInstance.readSensorData(reader2, this.sensor, config2.secondarySampling, interval2, secondsToUse2);
                } else {
                    readSensorData2 = CollectionsKt.emptyList();
                }
                return readSensorData2;
        }
    }
}
