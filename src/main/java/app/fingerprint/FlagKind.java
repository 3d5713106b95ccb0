/*
 * Provides three distinct shared instances, FIRST, SECOND and THIRD, each created once at class
 * load.
 */
package app.fingerprint;

public final class FlagKind extends config.ViewUtils {
    public static final FlagKind FIRST;
    public static final FlagKind SECOND;
    public static final FlagKind THIRD;

    static {
        FIRST = new FlagKind();
        SECOND = new FlagKind();
        THIRD = new FlagKind();
    }

}
