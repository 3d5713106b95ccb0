/*
 * Inflates the full-screen layout and binds its child views to typed final fields, failing with a
 * NullPointerException that names the first required view it cannot find. inflate calls
 * inflateLayout, which inflates the layout without a parent and passes the root to bindViews.
 * bindViews looks up twelve IDs in a fixed nested order and builds the binding only when every
 * lookup returns a view. The static counters seed and state are rewritten by each static method
 * and by both root accessors, and parity checks on them decide whether a call returns, so outcomes
 * depend on the order of earlier calls across all instances.
 */
package com.jallelor.sdk.fullscreen;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Z_2;

import com.jallelor.sdk.ResourceIds;
import com.jallelor.sdk.overlay.AnimationStep;
import com.jallelor.sdk.overlay.RingProgressView;
import com.jallelor.sdk.overlay.FlowStates;
import com.jallelor.sdk.control.BlurView;

import app.util2.ConstantHelpers;

/**
 * Callers reach the root through getRoot. The public fields expose the bound children, while the
 * root and the header LinearLayout stay private.
 */
public final class FullScreenBinding implements ViewBinding {
    public final ImageView closeButton;
    public final FrameLayout containerFrame;
    public final AppCompatTextView debugText;
    public final FrameLayout headerContainer;
    public final RingProgressView hovalView;
    public final ImageView histogramPreview;
    public final AnimationStep jallelorLogo;
    public final FlowStates livenessDebugOverlay;
    public final ImageView logoImage;
    public final TextView promptText;
    public final BlurView rendererView;
    private final FrameLayout rootLayout;
    public final AppCompatTextView titleText;
    private LinearLayout header;


    /**
     * Only bindViews calls this, and only after every looked-up view has been checked against
     * null, so a binding it returns holds no null view fields.
     */
    private FullScreenBinding(FrameLayout rootLayout, ImageView closeButton, FrameLayout containerFrame,
                              LinearLayout header, FrameLayout headerContainer, RingProgressView hovalView,
                              ImageView histogramPreview, AnimationStep jallelorLogo,
                              FlowStates livenessDebugOverlay, ImageView logoImage, TextView promptText,
                              BlurView rendererView, AppCompatTextView debugText,
                              AppCompatTextView titleText) {

        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.containerFrame = containerFrame;
        this.header = header;
        this.headerContainer = headerContainer;
        this.hovalView = hovalView;
        this.histogramPreview = histogramPreview;
        this.jallelorLogo = jallelorLogo;
        this.livenessDebugOverlay = livenessDebugOverlay;
        this.logoImage = logoImage;
        this.promptText = promptText;
        this.rendererView = rendererView;
        this.debugText = debugText;
        this.titleText = titleText;

    }

    // Scrambled counters; some parities deliberately end in an exception.
    private static int seed = 1;
    /**
     * Both counters are static, so every binding and every call shares them. Most methods read one
     * counter and write the other, which makes each method's branch depend on the writes made
     * before it.
     */
    private static int state = 0;

    /**
     * mixed reduces to seed + 0x13, because doubled is twice (seed | 0x13) and negated is minus
     * (seed ^ 0x13). With seed 1: flipped 18, doubled 38, negated -18, so mixed is 20. That sets
     * state to 20 and, being even, returns the layout.
     */
    public final FrameLayout getRootLayout() {
        int current = seed;
        FrameLayout layout = this.rootLayout;
        int flipped = current ^ 0x13;
        int doubled = (current & 0x13 | flipped) << 1;
        int negated = -flipped;
        int mixed = ((doubled | negated) << 1) - (doubled ^ negated);
        state = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return layout;
    }


    /**
     * both + either equals seed + 0x25, so state becomes (seed + 37) % 128; seed 1 gives 38.
     * bindViews reads state on entry, so this write decides its first parity check.
     */
    private static FullScreenBinding inflateLayout(LayoutInflater inflater) {
        int current = seed;
        int both = current & 0x25;
        int either = current | 0x25;
        state = ((both & either) + (either | both)) % 128;

        // Passing a null parent with attachToRoot false leaves the root unattached, and its layout
        // params are not resolved against any parent.
        View item = inflater.inflate(ResourceIds.layout.activity_full_screen, null, false);
        FullScreenBinding binding = bindViews(item);

        int after = seed;
        // The seed that bindViews left behind feeds this write to state after binding finishes.
        state = Z_2.z((after | 0x62) << 1, after ^ 0x62, 1, 128);

        return binding;
    }

    /**
     * Each lookup is nested inside the null check of the one before it. Any null jumps out of the
     * labelled block to the exception at the end.
     */
    private static FullScreenBinding bindViews(View v) {
        int entry = state;
        // entryMix equals state + 99. Tracing from seed 1 gives state 38, then entryMix 137, so
        // seed becomes 9 and the odd value takes the main lookup path.
        int entryMix = ((entry | 0x63) << 1) - (entry ^ 0x63);
        seed = entryMix % 128;
        if (entryMix % 2 == 0) {
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(v, ResourceIds.id.jallelor__closeButtonImageView);
            throw null;
        }
        // anchise always holds the ID being looked up, and it is updated before each lookup so the
        // exception after the labelled block names exactly the view that was missing.
        int anchise = ResourceIds.id.jallelor__closeButtonImageView;

        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(v, anchise);
        missing: {
            if (closeButton != null) {
                // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
                FrameLayout fl = (FrameLayout) v;
                anchise = ResourceIds.id.jallelor__header;

                LinearLayout anch2 = (LinearLayout) ViewBindings.findChildViewById(v, anchise);

                if (anch2 != null) {
                    int headerBase = state;
                    // headerMix equals state + 85; in the seed-1 trace state 38 gives 123, which
                    // is odd, so the header container lookup proceeds.
                    int headerMix = ((headerBase | 0x55) << 1) - (headerBase ^ 0x55);
                    seed = headerMix % 128;
                    int headerParity = headerMix % 2;
                    anchise = ResourceIds.id.jallelor_header_container;
                    if (headerParity == 0) {
                        FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(v, anchise);
                        throw null;
                    }
                    FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(v, anchise);

                    if (containerFrame != null) {
                        int containerBase = state;
                        int containerLow = containerBase & 0x6b;
                        // containerHigh equals state | 0x6b, so containerMix is (state & 0x6b) +
                        // (state | 0x6b), which is state + 107. In the trace, 145 sets seed to 17.
                        int containerHigh = -(-(containerBase ^ 0x6b | containerLow));
                        int containerMix = (containerLow ^ containerHigh) + ((containerHigh & containerLow) << 1);
                        seed = containerMix % 128;
                        int containerParity = containerMix % 2;
                        anchise = ResourceIds.id.jallelor__hovalView;
                        if (containerParity == 0) {
                            RingProgressView hovalView = (RingProgressView) ViewBindings.findChildViewById(v, anchise);
                            throw null;
                        }

                        RingProgressView hovalView = (RingProgressView) ViewBindings.findChildViewById(v, anchise);

                        if (hovalView != null) {
                            anchise = ResourceIds.id.jallelor__imageHistogramPreView;
                            ImageView histogramPreview = (ImageView) ViewBindings.findChildViewById(v, anchise);

                            if (histogramPreview != null) {
                                int histogramBase = seed;
                                int histogramLow = histogramBase & 0x1d;
                                // low + (base | 0x1d) equals seed + 29, so the trace sets state to
                                // 46.
                                state = (histogramLow + (histogramBase ^ 0x1d | histogramLow)) % 128;
                                anchise = ResourceIds.id.jallelor__jallelorLogoImageView;

                                AnimationStep jallelorLogo = (AnimationStep) ViewBindings.findChildViewById(v, anchise);
                                if (jallelorLogo != null) {
                                    int logoBase = state;
                                    int logoLow = logoBase & 0x19;
                                    int logoHigh = logoBase ^ 0x19 | logoLow;
                                    seed = ((logoLow ^ logoHigh) + ((logoHigh & logoLow) << 1)) % 128;
                                    anchise = ResourceIds.id.jallelor__liveness_debug_overlay;

                                    FlowStates flowStates = (FlowStates) ViewBindings.findChildViewById(v, anchise);
                                    if (flowStates != null) {
                                        int overlayBase = state;
                                        int overlayLow = overlayBase & 0x39;
                                        // (base | 0x39) & ~low equals base ^ 0x39, so seed becomes
                                        // (state + 57) % 128; in the trace, 46 gives 103.
                                        seed = (((overlayBase | 0x39) & ~overlayLow) + (overlayLow << 1)) % 128;
                                        anchise = ResourceIds.id.jallelor__logoImageView;
                                        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(v, anchise);

                                        if (logoImage != null) {
                                            int imageBase = seed;
                                            // state becomes (seed + 87) % 128; in the trace, 103 +
                                            // 87 is 190, which wraps to 62.
                                            state = ((imageBase ^ 0x57) + ((imageBase & 0x57) << 1)) % 128;
                                            anchise = ResourceIds.id.jallelor__promptTextView;
                                            TextView promptText = (TextView) ViewBindings.findChildViewById(v, anchise);
                                            if (promptText != null) {
                                                int promptBase = state;
                                                int promptLow = promptBase & 0x65;
                                                // seed becomes (state + 101) % 128; in the trace, 62
                                                // gives 163, which wraps to 35.
                                                seed = (promptLow + (promptBase ^ 0x65 | promptLow)) % 128;
                                                anchise = ResourceIds.id.jallelor__rendererView;
                                                BlurView rendererView = (BlurView) ViewBindings.findChildViewById(v, anchise);

                                                if (rendererView != null) {
                                                    int rendererBase = seed;
                                                    int rendererLow = rendererBase & 0x53;
                                                    int rendererMix = ((rendererBase ^ 0x53 | rendererLow) << 1)
                                                            - ((rendererBase | 0x53) & ~rendererLow);
                                                    state = rendererMix % 128;
                                                    int rendererParity = rendererMix % 2;
                                                    anchise = ResourceIds.id.jallelor__textViewDebug;
                                                    AppCompatTextView debugText;
                                                    if (rendererParity != 0) {
                                                        debugText = (AppCompatTextView) ViewBindings.findChildViewById(v, anchise);
                                                        int debugTrap = 60 / 0;
                                                        if (debugText == null) {
                                                            // The break leaves anchise set to the debug text ID,
                                                            // so that ID is the one reported.
                                                            break missing;
                                                        }
                                                    } else {
                                                        debugText = (AppCompatTextView) ViewBindings.findChildViewById(v, anchise);
                                                        if (debugText == null) {
                                                            break missing;
                                                        }
                                                    }

                                                    int debugBase = state;
                                                    // debugMix equals state + 1, so the title lookup
                                                    // proceeds only when state is even. In the trace,
                                                    // state 118 gives 119.
                                                    int debugMix = (debugBase ^ 1) + ((debugBase & 1) << 1);
                                                    seed = debugMix % 128;
                                                    int debugParity = debugMix % 2;
                                                    anchise = ResourceIds.id.jallelor__titleTextView;
                                                    if (debugParity == 0) {
                                                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(v, anchise);
                                                        throw null;
                                                    }
                                                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(v, anchise);

                                                    if (titleText != null) {
                                                        // The root FrameLayout is passed as both rootLayout
                                                        // and containerFrame. The container frame found at
                                                        // jallelor_header_container is passed as
                                                        // headerContainer.
                                                        FullScreenBinding viewBinding = new FullScreenBinding(fl, closeButton, fl,
                                                                anch2, containerFrame, hovalView, histogramPreview,
                                                                jallelorLogo, flowStates, logoImage, promptText,
                                                                rendererView, debugText, titleText);

                                                        // seed becomes (state + 35) % 128; in the trace, 118
                                                        // gives 153, which wraps to 25.
                                                        int doneBase = state;
                                                        seed = ((doneBase & 0x23) + (doneBase | 0x23)) % 128;
                                                        return viewBinding;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if anchise is not a valid resource
        // ID.
        String resourceName = v.getResources().getResourceName(anchise);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * next is computed from seed before inflateLayout runs. The state written here is replaced by
     * inflateLayout before bindViews reads it, so only the parity of next affects this method.
     * With seed 1, next is 40 and its parity is 0.
     */
    public static FullScreenBinding inflate(LayoutInflater inflater) {
        int next = seed + 39;
        state = next % 128;
        int parity = next % 2;
        FullScreenBinding binding = inflateLayout(inflater);
        if (parity != 0) {
            int trap = 27 / 0;
        }
        return binding;
    }

    @Override
    public final View getRoot() {
        int current = state;
        // This rewrites seed from the current state before getRootLayout reads seed.
        seed = ConstantHelpers.wrapIndex(current & 0x4e, current | 0x4e, 1, 128);
        // getRootLayout overwrites state, so the read on the next line sees its fresh value.
        FrameLayout layout = getRootLayout();
        int after = state;
        int flipped = after ^ 0x67;
        int doubled = (after & 0x67 | flipped) << 1;
        int negated = -flipped;
        // mixed reduces to state + 0x67 by the same identity used in getRootLayout; the layout is
        // returned only when it is odd, which means only when state is even.
        int mixed = ((doubled | negated) << 1) - (doubled ^ negated);
        seed = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return layout;

    }
}
