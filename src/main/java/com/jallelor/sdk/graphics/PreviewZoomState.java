/*
 * Holds the zoom of a preview, a uniform scale and an X and Y offset, and animates them so that a
 * chosen rectangle of a source image fills the view. The view size is read from ShaderRenderer's
 * frame width and height through static getters, so every instance shares the same view size.
 * animateToFit first works out the target scale and offsets, then builds three 400 ms
 * ValueAnimators. Each animator carries a PreviewUpdateListener that is given this instance. The
 * resulting AnimatorSet is posted to the main looper, and the getters and toString read the
 * current values back.
 */
package com.jallelor.sdk.graphics;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.lifecycle.Z_2;

import com.jallelor.sdk.gl.ShaderRenderer;

import java.util.Locale;

import app.camera.DeferredStarter;

import listeners.PreviewUpdateListener;

public final class PreviewZoomState {
    private static int cursor = 1;
    private static int state;
    /**
     * Both offsets start at 0.5 and both scales at 1. animateToFit changes all four through its
     * animators, while setAspectRatio changes only the two scales.
     */
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    /**
     * The static bridges let a listener object that holds an instance forward animator ticks into
     * the private apply methods.
     */
    public static void onScaleAnimationUpdate(PreviewZoomState previewZoomState, ValueAnimator valueAnimator) {
        previewZoomState.applyScaleUpdate(valueAnimator);
    }

    public static void onOffsetYAnimationUpdate(PreviewZoomState previewZoomState, ValueAnimator valueAnimator) {
        previewZoomState.applyOffsetYUpdate(valueAnimator);
    }

    public static void onOffsetXAnimationUpdate(PreviewZoomState previewZoomState, ValueAnimator valueAnimator) {
        previewZoomState.applyOffsetXUpdate(valueAnimator);
    }

    /**
     * Starts the given AnimatorSet at once on the calling thread, with no thread hop of its own.
     */
    public static void playSet(AnimatorSet animatorSet) {
        startAnimatorSet(animatorSet);
    }

    private void applyScaleUpdate(ValueAnimator valueAnimator) {
        int i = state;
        int i2 = -2 - ~(((i | 26) << 1) - (i ^ 26));
        cursor = i2 % 128;
        int i3 = i2 % 2;
        // A single animated value drives both axes, so an animated zoom never distorts the aspect
        // ratio.
        this.scaleY = this.scaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (i3 == 0) {
            throw null;
        }
        state = (cursor + 1) % 128;
    }

    private static void startAnimatorSet(AnimatorSet animatorSet) {
        int i = cursor;
        state = (((i | 57) << 1) - (~i & 57 | i & ~57)) % 128;
        animatorSet.start();
        int i2 = state;
        int i3 = i2 & 3;
        int i4 = (i2 ^ 3 | i3) << 1;
        int i5 = -((i2 | 3) & ~i3);
        cursor = ((i4 & i5) + (i5 | i4)) % 128;
    }

    private ValueAnimator createScaleAnimator(float f, float f2) {
        int i = cursor;
        int i2 = i & 59;
        int i3 = i2 + (i ^ 59 | i2);
        state = i3 % 128;
        ValueAnimator valueAnimator;
        PreviewUpdateListener updateListener;
        if (i3 % 2 != 0) {
            float[] fArr = new float[4];
            fArr[1] = f;
            fArr[0] = f2;
            valueAnimator = ValueAnimator.ofFloat(fArr);
            valueAnimator.setDuration(400L);
            updateListener = new PreviewUpdateListener(this, 0);
        } else {
            // The animator runs from the current scale f to the target f2 over 400 ms, the same
            // duration as the offset animators, so all three finish together.
            valueAnimator = ValueAnimator.ofFloat(f, f2);
            valueAnimator.setDuration(400L);
            updateListener = new PreviewUpdateListener(this, 0);
        }
        valueAnimator.addUpdateListener(updateListener);
        int i4 = state;
        int i5 = i4 & 115;
        cursor = (i5 + (i4 ^ 115 | i5)) % 128;
        return valueAnimator;
    }

    private void applyOffsetXUpdate(ValueAnimator valueAnimator) {
        int i = state;
        int i2 = i & 49;
        int i3 = -(-(i ^ 49 | i2));
        cursor = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        // Only the X offset is taken from this animator; the Y offset and the scale come from
        // their own animators.
        this.offsetX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int i4 = state;
        int i5 = i4 & 61;
        int i6 = i4 ^ 61 | i5;
        cursor = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
    }

    private void setScale(float f) {
        int i = -2 - ~(cursor + 92);
        state = i % 128;
        int i2 = i % 2;
        // Both axes get the same value, the same rule the scale animation keeps.
        this.scaleX = f;
        this.scaleY = f;
        if (i2 != 0) {
            int i3 = 80 / 0;
        }
    }

    /**
     * Works out where the preview must zoom to show the rectangle rect of an image of the given
     * size, then animates there from the current state. The image is first fitted inside the view
     * while keeping its aspect ratio. The rectangle is then widened to the view's aspect ratio,
     * and the scale is the view height divided by that box's height.
     */
    public final void animateToFit(Rect rect, Size size) {
        int i = state;
        int i2 = i & 19;
        int i3 = i2 + (i ^ 19 | i2);
        cursor = i3 % 128;
        float targetScale;
        float targetOffsetX;
        float targetOffsetY;
        int i4;
        int i5;
        float sizeRatio;
        float viewRatio;
        if (i3 % 2 == 0) {
            sizeRatio = (float) size.getWidth() % size.getHeight();
            viewRatio = (float) getViewWidth() - getViewHeight();
        } else {
            // Width over height of the source image and of the view, as floats, so for example
            // 4000x3000 gives 1.333 and a 1000x2000 view gives 0.5.
            sizeRatio = (float) size.getWidth() / size.getHeight();
            viewRatio = (float) getViewWidth() / getViewHeight();
        }
        // A view narrower than the image means the image fills the view's width and leaves bars
        // above and below; otherwise it fills the height and leaves bars at the sides.
        if (viewRatio < sizeRatio) {
            // Example: image 4000x3000 in a 1000x2000 view scales to 1000x750.
            Size scaledSize = new Size(getViewWidth(), (int) (getViewWidth() / sizeRatio));
            float rectScale = (float) rect.width() / size.getWidth();
            int i6 = (int) (scaledSize.getWidth() * rectScale);
            Size rectSize = new Size(i6, (int) (i6 / viewRatio));
            // Continuing the example, a rect 2000 wide gives rectScale 0.5, so it spans 500 view
            // pixels. That makes a box of 500x1000 at the view's ratio, and the target scale is
            // 2000/1000 = 2.
            targetScale = (float) getViewHeight() / rectSize.getHeight();
            float left = rect.left;
            float scaledLeft = scaledSize.getWidth() * 1.0f / size.getWidth() * left;
            int height = size.getHeight();
            int i7 = -rect.bottom;
            int i8 = height ^ i7;
            int i9 = (i7 & height | i8) << 1;
            int i10 = -i8;
            // The bit arithmetic adds size.getHeight() and -rect.bottom. The result is the
            // distance from the rectangle's bottom to the image's bottom, mapped into view pixels:
            // bottom 2000 gives 1000 × 750/3000 = 250.
            float scaledTop = scaledSize.getHeight() * 1.0f / size.getHeight() * ((i9 ^ i10) + ((i9 & i10) << 1));
            int viewHeight = getViewHeight();
            int i11 = -scaledSize.getHeight();
            int i12 = ~i11 & viewHeight | ~viewHeight & i11;
            int i13 = (viewHeight & i11) << 1;
            targetOffsetX = computeOffset(scaledLeft, getViewWidth(), targetScale);
            // The second bit sum equals the view height minus the scaled image height. Half of it
            // is the bar below the image, so the example gives (2000 − 750)/2 + 250 = 875 before
            // computeOffset.
            targetOffsetY = computeOffset(((i12 ^ i13) + ((i13 & i12) << 1)) / 2.0f + scaledTop, getViewHeight(), targetScale);
            int i14 = state;
            i4 = i14 & 25;
            i5 = i14 | 25;
        } else {
            Size scaledSize = new Size((int) (getViewHeight() * sizeRatio), getViewHeight());
            float rectScale = (float) rect.height() / size.getHeight();
            int i6 = (int) (scaledSize.getHeight() * rectScale);
            Size rectSize = new Size((int) (i6 * viewRatio), i6);
            // In this branch rectSize's height is i6 itself, so the scale is the view height over
            // the rectangle's height in view pixels.
            targetScale = (float) getViewHeight() / rectSize.getHeight();
            float left = rect.left;
            float scaledLeft = scaledSize.getWidth() * 1.0f / size.getWidth() * left;
            int height = size.getHeight();
            int i7 = -rect.bottom;
            int i8 = height & i7;
            // Same sum as in the other branch: image height minus rect.bottom, mapped into view
            // pixels.
            float scaledTop = scaledSize.getHeight() * 1.0f / size.getHeight() * (i8 - ~-(-(i7 ^ height | i8)) - 1);
            int viewWidth = getViewWidth();
            int i9 = -scaledSize.getWidth();
            int i10 = viewWidth & i9;
            // Here the bits add the view width to minus the scaled image width, so half of it is
            // the side bar that is added to the mapped left edge.
            targetOffsetX = computeOffset((((viewWidth | i9) & ~i10) - ~-(-(i10 << 1)) - 1) / 2.0f + scaledLeft, getViewWidth(), targetScale);
            targetOffsetY = computeOffset(scaledTop, getViewHeight(), targetScale);
            int i11 = state;
            i4 = i11 ^ 117;
            i5 = (i11 & 117) << 1;
        }
        cursor = (i4 + i5) % 128;
        // Each animator starts from the current field values, so a new call made mid-animation
        // continues from where the preview is now.
        ValueAnimator createScaleAnimator = createScaleAnimator(this.scaleX, targetScale);
        ValueAnimator createOffsetAnimator = createOffsetAnimator(this.offsetX, targetOffsetX);
        ValueAnimator createOffsetAnimator2 = createOffsetAnimator(this.offsetY, targetOffsetY);
        createOffsetAnimator.addUpdateListener(new PreviewUpdateListener(this, 1));
        createOffsetAnimator2.addUpdateListener(new PreviewUpdateListener(this, 2));
        AnimatorSet animatorSet = new AnimatorSet();
        // All three animators run together under one set.
        animatorSet.play(createScaleAnimator).with(createOffsetAnimator).with(createOffsetAnimator2);
        // Start the animations on the main thread.
        new Handler(Looper.getMainLooper()).post(new DeferredStarter(animatorSet, 19));
        int i15 = cursor + 33;
        state = i15 % 128;
        if (i15 % 2 != 0) {
            throw null;
        }
    }

    private static ValueAnimator createOffsetAnimator(float f, float f2) {
        int i = state;
        int i2 = i & 67;
        int i3 = i ^ 67 | i2;
        cursor = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        ValueAnimator duration = ValueAnimator.ofFloat(f, f2).setDuration(400L);
        int i4 = cursor;
        int i5 = ((i4 | 69) << 1) - (i4 ^ 69);
        state = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return duration;
    }

    /**
     * The size comes from the renderer's frame rather than from any per-instance field.
     */
    private static int getViewWidth() {
        int i = state;
        int i2 = i & 71;
        int i3 = (i ^ 71 | i2) << 1;
        int i4 = -((i | 71) & ~i2);
        int i5 = (i3 & i4) + (i4 | i3);
        cursor = i5 % 128;
        if (i5 % 2 == 0) {
            ShaderRenderer.getFrameWidth();
            throw null;
        }
        return ShaderRenderer.getFrameWidth();
    }

    private static int getViewHeight() {
        int i = state;
        int i2 = (i ^ 9) + ((i & 9) << 1);
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            ShaderRenderer.getFrameHeight();
            throw null;
        }
        return ShaderRenderer.getFrameHeight();
    }

    private void applyOffsetYUpdate(ValueAnimator valueAnimator) {
        cursor = (state + 27) % 128;
        this.offsetY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int i = cursor + 51;
        state = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Converts a position f in view pixels, over the view length f2, into an offset for scale f3.
     * For example, 250 in a 1000 view at scale 2 gives 0.25 × 2 / 1 = 0.5, and 875 in 2000 gives
     * 0.875. At a scale of exactly 1 the divisor is zero, and float division then yields infinity
     * or NaN rather than an exception.
     */
    private static float computeOffset(float f, float f2, float f3) {
        int i = cursor;
        int i2 = (i ^ 69 | i & 69) << 1;
        int i3 = -(i & ~69 | ~i & 69);
        state = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        return f / f2 * f3 / (f3 - 1.0f);
    }

    /**
     * Sets both scales to i/i2 at once, with no animation. Because i is cast to float first, an i2
     * of zero gives infinity or NaN instead of throwing.
     */
    public final void setAspectRatio(int i, int i2) {
        state = (cursor + 45) % 128;
        setScale((float) i / i2);
        int i3 = state;
        cursor = Z_2.z(i3 & ~53 | ~i3 & 53, ~((i3 & 53) << 1), 1, 128);
    }

    public final float getScaleY() {
        int i = state;
        int i2 = i ^ 1;
        int i3 = ((i & 1 | i2) << 1) - i2;
        cursor = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return this.scaleY;
    }

    public final float getScaleX() {
        int i = state;
        int i2 = i ^ 115;
        int i3 = (i & 115 | i2) << 1;
        int i4 = -i2;
        int i5 = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
        cursor = i5;
        float f = this.scaleX;
        int i6 = (i5 & 77) + (i5 | 77);
        state = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return f;
    }

    public final float getOffsetX() {
        int i = cursor;
        int i2 = (i ^ 63 | i & 63) << 1;
        int i3 = -(~i & 63 | i & ~63);
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        int i5 = i4 % 128;
        state = i5;
        int i6 = i4 % 2;
        float f = this.offsetX;
        if (i6 != 0) {
            int i7 = 0 / 0;
        }
        i5 += 13;
        cursor = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return f;
    }

    public final float getOffsetY() {
        int i = state;
        int i2 = (i ^ 73) - ~((i & 73) << 1) - 1;
        int i3 = i2 % 128;
        cursor = i3;
        if (i2 % 2 == 0) {
            throw null;
        }
        float f = this.offsetY;
        int i4 = ((i3 | 53) << 1) - (i3 ^ 53);
        state = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return f;
    }

    @Override
    public final String toString() {
        int i = state;
        int i2 = i ^ 3;
        int i3 = (i & 3 | i2) << 1;
        int i4 = -i2;
        cursor = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
        // Formats all four values with three decimals, using the device's default locale for the
        // decimal separator.
        String format = String.format(Locale.getDefault(), "{sX=%.3f,sY=%.3f,offX=%.3f,offY=%.3f", Float.valueOf(this.scaleX), Float.valueOf(this.scaleY), Float.valueOf(this.offsetX), Float.valueOf(this.offsetY));
        int i5 = cursor;
        int i6 = i5 & 19;
        int i7 = ((i5 ^ 19 | i6) << 1) - ((i5 | 19) & ~i6);
        state = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return format;
    }
}
