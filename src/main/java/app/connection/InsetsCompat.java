/*
 * Static wrappers for newer Android platform calls: reading an SDK extension version, building
 * WindowInsetsAnimation and its Bounds, and setting insets on a WindowInsets.Builder. Each method
 * only forwards its arguments to one platform constructor or method and returns its result.
 */
package app.connection;

public abstract class InsetsCompat {
    public static int getSdkExtension() {
        return android.os.ext.SdkExtensions.getExtensionVersion(1000000);
    }

    public static android.view.WindowInsetsAnimation.Bounds createBounds(android.graphics.Insets target, android.graphics.Insets surface) {
        return new android.view.WindowInsetsAnimation.Bounds(target, surface);
    }

    public static android.view.WindowInsetsAnimation createAnimation(int typeMask, android.view.animation.Interpolator interpolator, long duration) {
        return new android.view.WindowInsetsAnimation(typeMask, interpolator, duration);
    }

    /**
     * Changes target in place and returns nothing, so the caller keeps building with the same
     * builder.
     */
    public static void setInsets(android.view.WindowInsets.Builder target, int typeMask, android.graphics.Insets totalInsets) {
        target.setInsets(typeMask, totalInsets);
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public static void noOp() {}
}
