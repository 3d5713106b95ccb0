/*
 * Creates two shared instances at class load; they are separate objects, so comparing references
 * tells them apart.
 */
package app.fingerprint;

public final class LayoutBehavior extends icons.MarkerIconFactory {
    public static final LayoutBehavior INSTANCE_DEFAULT;
    public static final LayoutBehavior INSTANCE_ALT;

    static {
        INSTANCE_DEFAULT = new LayoutBehavior();
        INSTANCE_ALT = new LayoutBehavior();
    }
}
