package app.text;

/**
 * String building shared by the document detector's payload builders.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Appends each part to the builder, in order. */
    public static void appendField(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}
