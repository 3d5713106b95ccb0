package app.fingerprint;

/** The sensor config used until the server sends one. */
final class SensorDefaults {
    static final SensorConfig DEFAULT_CONFIG = new SensorConfig(FlagKind.FIRST, true, 0L, 3, 10, false, 10_000L, 0, 15);

    private SensorDefaults() {
    }
}
