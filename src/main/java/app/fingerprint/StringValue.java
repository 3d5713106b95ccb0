/*
 * Wraps one String in a final field; null is stored as given.
 */
package app.fingerprint;

public final class StringValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
