/*
 * Static wrappers for newer Android APIs. They build a ContentInfo and set its flags, link URI and
 * extras, read the top rounded corners from WindowInsets, mark a job as expedited and hide overlay
 * windows. Each method forwards to one platform call, and the builder setters change the builder
 * passed in.
 */
package app.text;

public abstract class ApiCompat {

    public static android.view.ContentInfo.Builder createContentInfoBuilder(android.content.ClipData clip, int flags) {
        return new android.view.ContentInfo.Builder(clip, flags);
    }

    public static android.view.RoundedCorner getTopLeftCorner(android.view.WindowInsets insets) {
        return insets.getRoundedCorner(0);  // 0 = TOP_LEFT
    }

    public static void setExpedited(android.app.job.JobInfo.Builder builder) {
        // Always passes true, so this helper can turn expedited scheduling on but never off.
        builder.setExpedited(true);
    }

    public static void setFlags(android.view.ContentInfo.Builder builder, int flags) {
        // Replaces the flags given when the builder was created rather than adding to them.
        builder.setFlags(flags);
    }

    public static void setLinkUri(android.view.ContentInfo.Builder builder, android.net.Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setExtras(android.view.ContentInfo.Builder builder, android.os.Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setHideOverlayWindows(android.view.Window window) {
        // Always passes true, so overlay windows can be hidden but not shown again through this
        // helper.
        window.setHideOverlayWindows(true);
    }

    public static android.view.RoundedCorner getTopRightCorner(android.view.WindowInsets insets) {
        // Index 1 is RoundedCorner.POSITION_TOP_RIGHT; the result is null when the display reports
        // no corner there.
        return insets.getRoundedCorner(1);
    }
}
