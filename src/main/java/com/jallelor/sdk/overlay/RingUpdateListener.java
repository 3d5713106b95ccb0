/*
 * Routes each ValueAnimator frame to one of two static handlers on RingProgressView.Config, chosen
 * by the mode fixed at construction.
 */
package com.jallelor.sdk.overlay;

import android.animation.ValueAnimator;

public final class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final RingProgressView view;

    public RingUpdateListener(RingProgressView ringProgressView, int i) {
        this.mode = i;
        this.view = ringProgressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only mode 0 goes to onProgressUpdate; every other value, including negatives, goes to
        // onColorUpdate.
        switch (this.mode) {
            case 0:
                RingProgressView.Config.onProgressUpdate(this.view, valueAnimator);
                return;
            default:
                RingProgressView.Config.onColorUpdate(this.view, valueAnimator);
                return;
        }
    }
}
