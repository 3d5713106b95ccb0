package com.jallelor.sdk;

/**
 * The engine's resource ids under the name its code uses; each value is the id aapt gives the
 * resource in com.jallelor.sdk.R (generated from src/main/res).
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class raw {
        public static final int vertex_default = R.raw.vertex_default;
        public static final int vertex_crop = R.raw.vertex_crop;
        public static final int fragment_crop = R.raw.fragment_crop;
        public static final int fragment_blur_with_hoval = R.raw.fragment_blur_with_hoval;
        public static final int fragment_flashing_lite = R.raw.fragment_flashing_lite;
        public static final int fragment_normalizing = R.raw.fragment_normalizing;
        public static final int fragment_round_corners_mask = R.raw.fragment_round_corners_mask;
        public static final int fragment_sobel_lite = R.raw.fragment_sobel_lite;
        public static final int fragment_vignette = R.raw.fragment_vignette;

        private raw() {
        }
    }

    public static final class layout {
        public static final int activity_full_screen = R.layout.activity_full_screen;

        private layout() {
        }
    }

    public static final class id {
        public static final int jallelor__rendererView = R.id.jallelor__rendererView;
        public static final int jallelor__hovalView = R.id.jallelor__hovalView;
        public static final int jallelor__liveness_debug_overlay = R.id.jallelor__liveness_debug_overlay;
        public static final int jallelor__imageHistogramPreView = R.id.jallelor__imageHistogramPreView;
        public static final int jallelor_header_container = R.id.jallelor_header_container;
        public static final int jallelor__header = R.id.jallelor__header;
        public static final int jallelor__closeButtonImageView = R.id.jallelor__closeButtonImageView;
        public static final int jallelor__titleTextView = R.id.jallelor__titleTextView;
        public static final int jallelor__logoImageView = R.id.jallelor__logoImageView;
        public static final int jallelor__jallelorLogoImageView = R.id.jallelor__jallelorLogoImageView;
        public static final int jallelor__promptTextView = R.id.jallelor__promptTextView;
        public static final int jallelor__textViewDebug = R.id.jallelor__textViewDebug;

        private id() {
        }
    }

    public static final class dimen {
        public static final int jallelor__app_bar_size = R.dimen.jallelor__app_bar_size;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int jallelor__message__halo = R.drawable.jallelor__message__halo;

        private drawable() {
        }
    }

    public static final class styleable {
        public static final int[] jalleLorProgressView = R.styleable.jalleLorProgressView;
        public static final int jalleLorProgressView_ring_color = R.styleable.jalleLorProgressView_ring_color;
        public static final int jalleLorProgressView_jallelor__ring_accent_color = R.styleable.jalleLorProgressView_jallelor__ring_accent_color;
        public static final int jalleLorProgressView_jallelor__ring_error_pin_color = R.styleable.jalleLorProgressView_jallelor__ring_error_pin_color;

        private styleable() {
        }
    }
}
