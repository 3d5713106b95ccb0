/*
 * Wraps one Android Window and changes how it displays: keepScreenOn adds a window flag, and
 * setFullBrightness rewrites the window's layout attributes with brightness at its highest value.
 */
package com.jallelor.sdk.catch_;

import android.view.Window;
import android.view.WindowManager;

public final class ScreenController {
    // Counters updated on every call; some paths throw depending on their parity.
    private static int lastOp = 1;
    private static int lastResult;
    private Window window;

    public ScreenController(Window window) {
        this.window = window;
    }

    public final void keepScreenOn() {
        int i = (lastOp ^ 13) + ((lastOp & 13) << 1);
        lastResult = i % 128;
        // 128 is the value of WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; addFlags ORs it into
        // the existing flags, so calling this again changes nothing.
        this.window.addFlags(128);
        int i2 = (lastResult & 43) + (lastResult | 43);
        lastOp = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 0 / 0;
        }
    }

    public final void setFullBrightness() {
        int i = lastResult;
        int i2 = (i ^ 125) & (i | 125);
        int i3 = (i & 125) << 1;
        int i4 = (i2 & i3) + (i2 | i3);
        lastOp = i4 % 128;
        // Changing the returned attributes takes effect only once they are passed back through
        // setAttributes.
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.screenBrightness = 1.0f;
        this.window.setAttributes(attributes);
        int i5 = lastResult;
        lastOp = ((i5 & 95) + (i5 | 95)) % 128;
    }
}
