package app.fingerprint2;

public final class NamePair
{
    public final String primary;
    public final String secondary;

    // Bit 2 of defaults replaces the given secondary value with "Unknown"
    public NamePair(String secondary, int defaults)
    {
        // primary is always "Unknown" through this constructor, whatever the defaults bits.
        this("Unknown", (defaults & 2) != 0 ? "Unknown" : secondary);
    }

    public NamePair(String primary, String secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }
}
