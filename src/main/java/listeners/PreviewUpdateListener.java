/*
 * The preview zoom's animator-update lambdas as the shrinker merged them (an int kind picks the
 * lambda), written from their callers. Kind 0 is the scale, 1 the x offset, 2 the y offset.
 */
package listeners;

import android.animation.ValueAnimator;

import com.jallelor.sdk.graphics.PreviewZoomState;

public final class PreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final PreviewZoomState state;
    private final int kind;

    public PreviewUpdateListener(PreviewZoomState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                PreviewZoomState.onScaleAnimationUpdate(state, animator);
                return;
            case 1:
                PreviewZoomState.onOffsetXAnimationUpdate(state, animator);
                return;
            default:
                PreviewZoomState.onOffsetYAnimationUpdate(state, animator);
        }
    }
}
