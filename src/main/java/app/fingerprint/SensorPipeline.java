/*
 * Gathers everything one run needs into an object with final fields: the storage and network
 * sources, the sensor reader, the endpoint, the parser, the config in use and several helpers. Two
 * derived values are built through Lazy wrappers, each from a PipelineInitializer selected by 0 or
 * 1. Their computation is deferred until getValue is first called, and getFlags exposes the second
 * as SampleSettings.
 */
package app.fingerprint;

import kotlin.Lazy;

public final class SensorPipeline {
    public final sources.StorageSource storage;
    public final sources.NetworkSource network;
    public final app.util.ComponentRegistrarAdapter scheduler;
    public final app.device.PackageManagerHolder logger;
    /**
     * SensorPipelineFactory builds a new reader for each pipeline from the system SensorManager.
     */
    public final app.maps.stub.MapInstance sensorReader;
    public final app.runnables.ActionHandler clock;
    public final String endpoint;
    public final com.google.android.gms.internal.measurement.AnalyticsClient analytics;
    public final parsing.ResponseParser parser;
    /**
     * When built by SensorPipelineFactory this is never null, because the factory substitutes the
     * default config.
     */
    public final SensorConfig cachedConfig;
    public final app.delegate.DelegatingHolder dispatcher;
    public final workers.KmlRenderer storeConfig;
    public final app.util.TabIndicatorAdapter cacheStore;
    public final app.util.Memo listener;
    public final agentconfig.AgentOptions options;
    public final Lazy lazyPipeline;
    public final Lazy lazyFlags;

    public SensorPipeline(sources.StorageSource storage, sources.NetworkSource network, app.util.ComponentRegistrarAdapter scheduler,
                          app.device.PackageManagerHolder logger, app.maps.stub.MapInstance sensorReader, app.runnables.ActionHandler clock,
                          String endpoint, com.google.android.gms.internal.measurement.AnalyticsClient analytics,
                          parsing.ResponseParser parser, SensorConfig cachedConfig, app.delegate.DelegatingHolder dispatcher,
                          workers.KmlRenderer storeConfig, app.util.TabIndicatorAdapter cacheStore,
                          app.util.Memo listener, agentconfig.AgentOptions options) {
        this.storage = storage;
        this.network = network;
        this.scheduler = scheduler;
        this.logger = logger;
        this.sensorReader = sensorReader;
        this.clock = clock;
        this.endpoint = endpoint;
        this.analytics = analytics;
        this.parser = parser;
        this.cachedConfig = cachedConfig;
        this.dispatcher = dispatcher;
        this.storeConfig = storeConfig;
        this.cacheStore = cacheStore;
        this.listener = listener;
        this.options = options;
        // These run after every field above is assigned, so whenever an initializer first runs it
        // sees fully set fields.
        Lazy lazyPipeline = app.lazy.LazyFactory.lazy(new PipelineInitializer(this, 0));
        this.lazyPipeline = lazyPipeline;
        Lazy lazyFlags = app.lazy.LazyFactory.lazy(new PipelineInitializer(this, 1));
        this.lazyFlags = lazyFlags;
    }

    /**
     * Casts the lazy value, so initializer mode 1 must produce a SampleSettings or this throws
     * ClassCastException.
     */
    public final SampleSettings getFlags() {
        return (SampleSettings) lazyFlags.getValue();
    }
}
