package emulator;

/**
 * One system property of the emulator check: the property name and the text its value must
 * contain, or null when the property only has to exist.
 */
public final class SignatureEntry {
    public final String property;
    public final String expected;

    public SignatureEntry(String property, String expected) {
        this.property = property;
        this.expected = expected;
    }
}
