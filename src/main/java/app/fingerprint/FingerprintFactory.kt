package app.fingerprint

import android.content.Context
import app.device.PackageManagerHolder
import parsing.ResponseParser
import requests.RequestExecutor
import workers.KmlRenderer

/**
 * Builds the device fingerprint's client, the fingerprint role of RequestPresenter that
 * DeferredRunnable kind 0 runs: the request executor, the sensor pipeline factory reading this
 * device's packages and sensors and sending to [endpoint], and the default sensor config.
 */
object FingerprintFactory {

    @JvmStatic
    fun create(context: Context, endpoint: String): RequestPresenter {
        // The fingerprint role reads no kind.
        val presenter = RequestPresenter(0, false)
        presenter.context = context.applicationContext
        presenter.view = SensorConfigSource { SensorDefaults.DEFAULT_CONFIG }
        presenter.primaryDependency = RequestExecutor()
        presenter.pipelineFactory = SensorPipelineFactory(
            null, null, null, PackageManagerHolder(context.packageManager, 0),
            KmlRenderer(context, Context.SENSOR_SERVICE), null, endpoint, ResponseParser(),
            null, null, null, null, null, null,
        )
        return presenter
    }
}
