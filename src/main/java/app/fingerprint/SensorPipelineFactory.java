/*
 * Builds a new SensorPipeline on each createPipeline call. It combines dependencies fixed at
 * construction with a config that callers may set later. The config field is the one mutable piece
 * of state: DeferredRunnable writes the presenter's current config into it just before calling
 * createPipeline. A null config falls back to SensorDefaults.DEFAULT_CONFIG. Each call also
 * creates a new sensor reader from the SensorManager held by systemServices, so readers are not
 * shared between pipelines.
 */
package app.fingerprint;

import android.hardware.SensorManager;

public final class SensorPipelineFactory {
    /**
     * Starts null; createPipeline treats null as the default config, so setting it is optional.
     */
    public SensorConfig cachedConfig;
    public final sources.StorageSource storage;
    public final sources.NetworkSource network;
    public final app.util.ComponentRegistrarAdapter scheduler;
    public final app.device.PackageManagerHolder logger;
    public final workers.KmlRenderer systemServices;
    public final app.runnables.ActionHandler clock;
    public final String endpoint;
    public final parsing.ResponseParser parser;
    public final com.google.android.gms.internal.measurement.AnalyticsClient analytics;
    public final app.delegate.DelegatingHolder dispatcher;
    public final workers.KmlRenderer storeConfig;
    public final app.util.TabIndicatorAdapter cacheStore;
    public final app.util.Memo listener;
    public final agentconfig.AgentOptions options;

    public SensorPipelineFactory(sources.StorageSource storage, sources.NetworkSource network, app.util.ComponentRegistrarAdapter scheduler,
                                  app.device.PackageManagerHolder logger, workers.KmlRenderer systemServices, app.runnables.ActionHandler clock,
                                  String endpoint, parsing.ResponseParser parser, com.google.android.gms.internal.measurement.AnalyticsClient analytics,
                                  app.delegate.DelegatingHolder dispatcher, workers.KmlRenderer storeConfig,
                                  app.util.TabIndicatorAdapter cacheStore, app.util.Memo listener, agentconfig.AgentOptions options) {
        SensorConfig defaultConfig = SensorDefaults.DEFAULT_CONFIG;
        this.storage = storage;
        this.network = network;
        this.scheduler = scheduler;
        this.logger = logger;
        this.systemServices = systemServices;
        this.clock = clock;
        this.endpoint = endpoint;
        this.parser = parser;
        this.analytics = analytics;
        this.dispatcher = dispatcher;
        this.storeConfig = storeConfig;
        this.cacheStore = cacheStore;
        this.listener = listener;
        this.options = options;
    }

    public final SensorPipeline createPipeline() {
        SensorConfig configToUse = this.cachedConfig;
        if (configToUse == null) {
            configToUse = SensorDefaults.DEFAULT_CONFIG;
        }
        workers.KmlRenderer systemServices = this.systemServices;
        // systemServices.service must hold a SensorManager; anything else makes this cast throw
        // ClassCastException.
        SensorManager sensorManager = (SensorManager) systemServices.service;
        // The reader receives the same config the pipeline is built with, so SensorReadTask, which
        // reads reader.config, sees the settings this pipeline uses.
        app.maps.stub.MapInstance sensorReader = new app.maps.stub.MapInstance(sensorManager, configToUse, 9, false);
        SensorConfig selectedConfig = configToUse;
        SensorConfig pipelineConfig = selectedConfig == null ? SensorDefaults.DEFAULT_CONFIG : selectedConfig;
        sources.StorageSource storage = this.storage;
        sources.NetworkSource network = this.network;
        app.util.ComponentRegistrarAdapter scheduler = this.scheduler;
        app.device.PackageManagerHolder logger = this.logger;
        app.runnables.ActionHandler clock = this.clock;
        String endpoint = this.endpoint;
        com.google.android.gms.internal.measurement.AnalyticsClient analytics = this.analytics;
        parsing.ResponseParser parser = this.parser;
        app.delegate.DelegatingHolder dispatcher = this.dispatcher;
        workers.KmlRenderer storeConfig = this.storeConfig;
        app.util.TabIndicatorAdapter cacheStore = this.cacheStore;
        app.util.Memo listener = this.listener;
        agentconfig.AgentOptions options = this.options;
        // The argument order must match the SensorPipeline constructor: the reader goes fifth, and
        // the config goes tenth, between parser and dispatcher. Swapping same-typed neighbours
        // such as the two KmlRenderer-typed values would still compile but wire them wrongly.
        return new SensorPipeline(storage, network, scheduler, logger, sensorReader, clock, endpoint, analytics, parser, pipelineConfig, dispatcher, storeConfig, cacheStore, listener, options);
    }
}
