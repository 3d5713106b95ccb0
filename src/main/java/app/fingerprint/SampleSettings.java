/*
 * Carries three boxed settings, a count and two flags. Each field is an object type, so it may
 * hold null.
 */
package app.fingerprint;

public final class SampleSettings {
    public final Integer sampleCount;
    public final Boolean useCache;
    public final Boolean logEnabled;

    public SampleSettings(Integer sampleCount, Boolean useCache, Boolean logEnabled) {
        this.sampleCount = sampleCount;
        this.useCache = useCache;
        this.logEnabled = logEnabled;
    }
}
