package app.fingerprint;

import android.hardware.Sensor;
import android.util.Log;

import kotlin.jvm.functions.Function0;

/**
 * The lazy values of a SensorPipeline: kind 0 lists every sensor of the device, kind 1 the
 * sample settings taken from the pipeline's config.
 */
final class PipelineInitializer implements Function0<Object> {
    private final SensorPipeline owner;
    private final int kind;

    PipelineInitializer(SensorPipeline owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return owner.sensorReader.sensorManager.getSensorList(Sensor.TYPE_ALL);
        }
        SensorConfig config = owner.cachedConfig;
        return new SampleSettings(config.getBatchSize(), config.getEnabled(), Log.isLoggable("FingerprintJS", Log.DEBUG));
    }
}
