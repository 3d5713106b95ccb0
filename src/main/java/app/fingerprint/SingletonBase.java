package app.fingerprint;

/**
 * Base of the fingerprint's singleton names (the shrunk Kotlin data objects such as the *Label
 * classes and CacheDirName): as a data object prints itself, a singleton's text is its own name.
 */
public abstract class SingletonBase {

    public final String asString() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return asString();
    }
}
