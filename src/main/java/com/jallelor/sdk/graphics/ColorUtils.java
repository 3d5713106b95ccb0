/*
 * Color and crop helpers that share two static counters: each method adds a constant to one
 * counter, stores the sum mod 128 in the other, and some branch or throw on its parity, so results
 * depend on the order of earlier calls. Colors are remapped or scaled to 0..1, and crops are
 * fitted to a frame's oriented aspect ratio.
 */
package com.jallelor.sdk.graphics;

import android.graphics.Color;
import android.util.Size;

import androidx.lifecycle.Z_2;

import app.util2.ConstantHelpers;

import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.geometry.CropRect;

public final class ColorUtils {
    // Control-flow counters; their parity selects the branches below.
    private static int stepIndex = 1;
    private static int stepCache;

    /**
     * Remaps each RGB channel by one of two formulas.
     */
    public static int mapColorChannels(final int colorToAdjust) {
        int index = stepIndex;
        int overlap = index & 0x5f;
        int union = -(-(index ^ 0x5f | overlap));
        // Reduces to index + 0x5f; stepIndex 1 gives 96, stored in stepCache, and the even branch
        // runs.
        int next = ((overlap | union) << 1) - (union ^ overlap);
        stepCache = next % 128;
        int parity = next % 2;
        int red = Color.red(colorToAdjust);
        int rgb;
        if (parity != 0) {
            // Int shifts use only the low five bits of the count, so >> 1038 shifts by 14 and <<
            // 27692 by 12.
            rgb = Color.rgb(red * 17915 % 2747, (Color.green(colorToAdjust) >> 1038) / 2877,
                    Color.blue(colorToAdjust) % 5234 << 27692);
        } else {
            int alternateMask = 0x99;
            // Arguments reduce to (red | 0x99) << 1 and (red ^ 0x99) - 1.
            int processedBase = Z_2.z((red ^ alternateMask | red & alternateMask) << 1,
                    ~-(~red & alternateMask | red & ~alternateMask), 1, 255);
            int green = Color.green(colorToAdjust);
            int greenXor = green ^ alternateMask;
            int greenCarry = -(-((green & alternateMask) << 1));
            // Reduces to (green + 0x99) % 255; green 200 gives 98.
            int colorGreen = ((greenXor & greenCarry) + (greenCarry | greenXor)) % 255;
            int unprocessedBlue = Color.blue(colorToAdjust);
            int adjustedDecision = unprocessedBlue & alternateMask;
            rgb = Color.rgb(processedBase, colorGreen,
                    Z_2.z(adjustedDecision, ~(unprocessedBlue ^ alternateMask | adjustedDecision), 1, 255));
        }
        return rgb;
    }

    /**
     * Fits a crop of the requested size, signs dropped, to the frame's aspect ratio, swapping
     * frame sides unless landscape, and pairs it with half the leftover width and height.
     */
    public static CropRect computeCropRect(final Size frameSize, final int desiredWidth,
                                           final int desiredHeight,
                                           final Orientation deviceOrientation) {
        int workingIndex = stepCache;
        int switchCase = workingIndex & 0x57;
        int controlRegister = -(-(workingIndex ^ 0x57 | switchCase));
        // Reduces to stepCache + 0x57; an even sum hits throw null, a NullPointerException, while
        // stepCache 0 gives 87 and proceeds.
        int processedCode = (switchCase ^ controlRegister) + ((controlRegister & switchCase) << 1);
        stepIndex = processedCode % 128;
        if (processedCode % 2 == 0) {
            deviceOrientation.isLandscape();
            throw null;
        }

        int adjustedFrameWidth;
        int adjustedFrameHeight;

        if (deviceOrientation.isLandscape()) {
            int flagIndex = stepIndex;
            // Reduces to stepIndex + 0x39; odd throws, while 87 gives 144 and proceeds.
            int condition = (flagIndex & ~0x39 | ~flagIndex & 0x39) - ~-(-((flagIndex & 0x39) << 1)) - 1;
            stepCache = condition % 128;
            if (condition % 2 != 0) {
                frameSize.getWidth();
                frameSize.getHeight();
                throw null;
            }
            adjustedFrameWidth = frameSize.getWidth();
            adjustedFrameHeight = frameSize.getHeight();
        } else {
            adjustedFrameWidth = frameSize.getHeight();
            adjustedFrameHeight = frameSize.getWidth();
            int switchIndicator = stepCache;
            stepIndex = (-2
                    - ~((switchIndicator ^ 0x40) + ((switchIndicator & 0x40) << 1))) % 128;
        }

        int widthDifference = Math.abs(desiredWidth);
        int heightVariance = Math.abs(desiredHeight);
        // Double division, so a zero frame width yields Infinity or NaN rather than an exception.
        final double sizeDeviation = (double) adjustedFrameHeight / adjustedFrameWidth;
        double widthValue = widthDifference;
        int projectedHeight = (int) (widthValue * sizeDeviation);
        int adjustedHeight;
        int adjustedWidth;

        // Keeps the width when the requested height exceeds the projected one; a landscape
        // 1920x1080 frame and a 1000x1000 request give ratio 0.5625, projection 562 and, on the
        // even path, a 1000x562 crop.
        if (heightVariance > projectedHeight) {
            int heightIndex = stepIndex;
            int constantIndicator = heightIndex & 0x2f;
            int logicalOperator = heightIndex ^ 0x2f | constantIndicator;
            int heightCode = (constantIndicator & logicalOperator) + (constantIndicator | logicalOperator);
            stepCache = heightCode % 128;
            // Odd heightIndex + 0x2f divides instead, giving 1777 there.
            adjustedHeight = heightCode % 2 != 0 ? (int) (widthValue / sizeDeviation) : projectedHeight;
            int composeHeight = heightIndex | 7;
            int doubledHeight = composeHeight << 1;
            int negatedHeight = -(~(heightIndex & 7) & composeHeight);
            stepCache = ((doubledHeight & negatedHeight)
                    + (negatedHeight | doubledHeight)) % 128;
            adjustedWidth = widthDifference;
        } else {
            // Otherwise keeps the height and derives the width, truncated toward zero.
            adjustedWidth = (int) (heightVariance / sizeDeviation);
            int matchFactor = stepCache;
            stepIndex = (-2
                    - ~(((matchFactor | 8) << 1) - (matchFactor ^ 8))) % 128;
            adjustedHeight = heightVariance;
        }

        int negatedWidth = -adjustedWidth;
        // Reduces to (widthDifference - adjustedWidth) / 2, which is 0 in that example.
        int halfWidth = ((widthDifference & negatedWidth) + (widthDifference | negatedWidth)) / 2;
        int negatedHeight = -adjustedHeight;
        int doubledUnion = (heightVariance | negatedHeight) << 1;
        int negatedXor = -(negatedHeight & ~heightVariance | ~negatedHeight & heightVariance);
        // Reduces to (heightVariance - adjustedHeight) / 2: (1000 - 562) / 2 = 219.
        int halfHeight = (((doubledUnion | negatedXor) << 1) - (negatedXor ^ doubledUnion)) / 2;
        CropRect rectangleCrop = new CropRect(adjustedWidth, adjustedHeight, halfWidth, halfHeight);

        int translationFactor = stepCache;
        stepIndex = ConstantHelpers.wrapIndex(translationFactor & 0x1c,
                translationFactor | 0x1c, 1, 128);

        return rectangleCrop;
    }

    /**
     * Divides each channel by 255, so 51 becomes 0.2, and drops alpha; stepIndex ends as stepCache
     * + 107 mod 128.
     */
    public static float[] toNormalizedRgb(final int color) {
        int randomNoise = stepCache;
        stepIndex = (((randomNoise | 0x19)
                << 1) - (randomNoise ^ 0x19)) % 128;
        final float normalizedColor = 255.0f;
        final float[] rgbVector = {(float) Color.red(color) / normalizedColor, (float) Color.green(color) / normalizedColor, (float) Color.blue(color) / normalizedColor};
        randomNoise = stepCache;
        stepIndex = ((randomNoise & 0x6b)
                + (randomNoise | 0x6b)) % 128;
        return rgbVector;
    }
}
