/*
 * Crops a region of a bitmap into a new grayscale ARGB bitmap, and computes the display's physical
 * area from system display metrics. Both methods also advance two shared static counters,
 * mixCounter and mixState, kept in 0..127 by modulo 128. In the screen method, the counter's
 * parity picks which formula runs.
 */
package com.jallelor.sdk.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import androidx.lifecycle.Z_2;

/**
 * Image processing and display utility functions
 */
public final class BitmapUtils {

    // Crop bitmap region and desaturate to grayscale
    public static Bitmap cropToGrayscale(Bitmap source, int cropX, int cropY, int width, int height) {
        int diff = mixState;
        int xor = diff ^ 109;
        // Bitwise form of mixState + 109, so from the initial mixState of 0 this sets mixCounter
        // to 109.
        mixCounter = ((((diff & 109) | xor) << 1) - xor) % 128;
        // Clamp crop dimensions to source bounds
        Bitmap output = Bitmap.createBitmap(Math.min(width, source.getWidth()), Math.min(height, source.getHeight()), Bitmap.Config.ARGB_8888);
        // Even on this early return the counters advance: mixState becomes mixCounter + 73, then
        // mixCounter becomes that plus 19, both mod 128.
        if (output == null) {
            int diff2 = mixCounter;
            int xor2 = (diff2 & ~73) | (~diff2 & 73);
            int carry = -(-((diff2 & 73) << 1));
            int sum = (((xor2 | carry) << 1) - (carry ^ xor2)) % 128;
            mixState = sum;
            int xor3 = sum ^ 19;
            mixCounter = ((((sum & 19) | xor3) << 1) - xor3) % 128;
            return null;
        }
        // Draw source with grayscale color matrix filter
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // Zero saturation makes each drawn pixel gray while alpha passes through.
        colorMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Negative offsets move the (cropX, cropY) corner to the output origin, and areas past the
        // source edge stay transparent.
        canvas.drawBitmap(source, (float) (-cropX), (float) (-cropY), paint);
        int diff4 = mixCounter;
        mixState = Z_2.z(((diff4 ^ 31) | (diff4 & 31)) << 1, ~(-((~diff4 & 31) | (diff4 & ~31))), 1, 128);
        return output;
    }

    /**
     * Both counters are shared by both methods; from this start of 1, getScreenSizeMm takes the
     * area branch first, since 1 + 103 is even.
     */
    private static int mixCounter = 1;
    private static int mixState = 0;

    // Compute the physical screen area in square millimetres
    public static double getScreenSizeMm() {
        int diff = mixCounter;
        int both = diff & 103;
        int xor = (diff | 103) & ~both;
        int carry = both << 1;
        // Bitwise form of mixCounter + 103; its parity selects the branch below.
        int sum = (xor & carry) + (xor | carry);
        mixState = sum % 128;
        if (sum % 2 != 0) {
            DisplayMetrics dimensionMetrics = Resources.getSystem().getDisplayMetrics();
            return ((((float) dimensionMetrics.widthPixels) % dimensionMetrics.xdpi) * 25.4) % ((((float) dimensionMetrics.heightPixels) - dimensionMetrics.ydpi) * 25.4);
        }
        // Pixels over dpi give inches and 25.4 turns inches into millimetres, e.g. 1080 px at 432
        // dpi is 63.5 mm; width times height gives the area.
        DisplayMetrics dimensionMetrics2 = Resources.getSystem().getDisplayMetrics();
        return (((float) dimensionMetrics2.widthPixels) / dimensionMetrics2.xdpi) * 25.4 * ((((float) dimensionMetrics2.heightPixels) / dimensionMetrics2.ydpi) * 25.4);
    }
}
