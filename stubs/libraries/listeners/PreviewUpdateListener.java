/*
 * Stand-in: the shrinker's merged group of the preview zoom's animator-update lambdas (an int kind
 * picks the lambda); no library class. Kind 0 is the scale, 1 the x offset, 2 the y offset.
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
