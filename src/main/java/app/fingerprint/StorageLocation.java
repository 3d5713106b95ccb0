package app.fingerprint;

/** A place on the device where the fingerprint keeps its files (CacheLocation). */
public interface StorageLocation {
}
