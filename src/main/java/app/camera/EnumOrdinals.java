package app.camera;

/**
 * The ordinal of an enum constant for a when-mapping lookup; -1 for null.
 */
final class EnumOrdinals {
    private EnumOrdinals() {
    }

    static int ordinalOf(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }
}
