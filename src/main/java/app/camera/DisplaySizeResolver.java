/*
 * Works out a landscape-oriented size from the largest display that is not off, capped by area at
 * 1920x1080. A larger size from the configured overrides may replace it. A process-wide instance
 * is created lazily under a lock, and its first computed size is cached.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.util.Size;
import android.view.Display;

import androidx.annotation.NonNull;

import app.core.TaggedHolder;
import app.quirks.OverrideSizes;

public final class DisplaySizeResolver {

    /**
     * The cap compares areas, not sides. For example, a 2400x1080 screen has an area of 2,592,000,
     * which exceeds 2,073,600, so MAX_SIZE is used.
     */
    public static final Size MAX_SIZE = new Size(1920, 1080);
    public static final Object lock = new Object();

    public final DisplayManager displayManager;
    public final TaggedHolder sizeProvider = new TaggedHolder(19);
    /**
     * getSize() takes no lock, so concurrent first calls may each compute a size; the last write
     * is the one kept.
     */
    public volatile Size cachedSize = null;

    public static volatile DisplaySizeResolver instance;

    public DisplaySizeResolver(@NonNull Context context) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    @NonNull
    public static DisplaySizeResolver getInstance(@NonNull Context context) {
        // Double-checked locking on a volatile field. Only the first caller's context is used;
        // later contexts are ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DisplaySizeResolver(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    public final Size getSize() {
        if (cachedSize != null) {
            return cachedSize;
        }
        cachedSize = computeSize();
        return cachedSize;
    }

    @NonNull
    public final Size computeSize() {
        Point displaySize = new Point();
        findDisplay().getRealSize(displaySize);

        // The longer side becomes the width. For example, a real size of 1080x2400 becomes
        // 2400x1080.
        Size screenSize = displaySize.x > displaySize.y
                ? new Size(displaySize.x, displaySize.y)
                : new Size(displaySize.y, displaySize.x);

        Size bestSize = screenSize.getWidth() * screenSize.getHeight() > MAX_SIZE.getWidth() * MAX_SIZE.getHeight()
                ? MAX_SIZE
                : screenSize;

        // A larger size supplied by the configured overrides wins.
        if (sizeProvider.value != null) {
            // Overrides are consulted only when the size provider holds a value, and an override
            // replaces the capped size only if its area is strictly larger.
            Size override = OverrideSizes.sizeFor(1);
            if (override != null) {
                return override.getWidth() * override.getHeight() > bestSize.getWidth() * bestSize.getHeight()
                                ? override
                                : bestSize;
            }
        }
        return bestSize;
    }

    @NonNull
    public final Display findDisplay() {
        Display[] displays = displayManager.getDisplays();
        // A single display is returned even if it is off. With more displays, the off ones are
        // skipped and the largest area wins, with ties keeping the earlier display. No displays,
        // or all displays off, ends in the exception.
        switch (displays.length) {
            case 1:
                return displays[0];
            default:
                Display bestDisplay = null;
                int bestArea = -1;
                for (Display display : displays) {
                    if (display.getState() == Display.STATE_OFF) {
                        continue;
                    }
                    Point displaySize = new Point();
                    display.getRealSize(displaySize);
                    int area = displaySize.x * displaySize.y;
                    if (area > bestArea) {
                        bestArea = area;
                        bestDisplay = display;
                    }
                }
                if (bestDisplay != null) {
                    return bestDisplay;
                } else {
                    throw new IllegalArgumentException("No display can be found from the input display manager!");
                }
        }
    }
}
