/*
 * Gives animation listeners a base that handles every Animator callback by updating two shared
 * static counters, so a subclass need override only the events it needs. Most callbacks can throw
 * depending on the counters' parity, but the two-argument onAnimationStart only updates
 * checkValue.
 */
package com.jallelor.sdk.overlay;

import android.animation.Animator;

public abstract class OverlayState implements Animator.AnimatorListener {
    // Scrambled state counters updated on each call; their parity decides the throwing paths.
    private static int checkValue = 1;
    private static int checkFlag = 0;

    public OverlayState() {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int v = checkFlag;
        int v1 = v & 61;
        // This reduces to checkFlag + 61; an even value reaches an integer division by zero, which
        // throws ArithmeticException.
        int v2 = ((v ^ 61 | v1) << 1) - ((v | 61) & ~v1);
        checkValue = v2 % 128;
        if (v2 % 2 == 0) {
            int unused = 46 / 0;
        }
    }

    @Override
    public void onAnimationStart(Animator animator, boolean z) {
        int v = checkFlag;
        int v1 = v & 75;
        checkValue = (v1 + (v ^ 75 | v1)) % 128;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int v = checkValue;
        int v1 = (((v | 47) << 1) - (v ^ 47));
        checkFlag = v1 % 128;
        if (v1 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int v = checkValue;
        // (v & 71) + (v | 71) equals checkValue + 71, so an odd sum throws.
        int v1 = (v & 71) + ((v ^ 71) | (v & 71));
        checkFlag = v1 % 128;
        if (v1 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        int i = checkFlag;
        int i2 = (i ^ 61) + ((i & 61) << 1);
        checkValue = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }
}
