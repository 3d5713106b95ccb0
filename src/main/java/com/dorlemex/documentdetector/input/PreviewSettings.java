/*
 * Describes the preview screen: whether it is shown, and its title, subtitle, confirm and retry
 * texts. Each text getter returns the caller's string when one was given, and otherwise resolves a
 * fixed resource identifier through the activity. Both constructors set the same identifiers, and
 * only the five-argument one accepts custom strings. Builder uses the one-argument form with show
 * set to false.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import android.app.Activity;

import java.io.Serializable;

/**
 * Settings for image preview.
 */
public class PreviewSettings implements Serializable {

    /**
     * Set identically by both constructors, so callers cannot choose these fallbacks.
     */
    public final Integer titleResId,
            subtitleResId,
            confirmLabelResId,
            retryLabelResId;

    /**
     * Package-private and not final, so code in this package can change it after construction.
     */
    @SerializedName("show")
    boolean show;

    @SerializedName("titleMessage")
    String titleMessage;

    @SerializedName("subtitleMessage")
    String subtitleMessage;

    @SerializedName("confirmLabelMessage")
    String confirmLabelMessage;

    @SerializedName("retryLabelMessage")
    String retryLabelMessage;

    public final boolean isShow() {
        return this.show;
    }

    public final String getConfirmLabel(Activity activity) {
        // Only null falls back to the resource; an empty custom string is returned unchanged and
        // gives a blank label.
        String message = this.confirmLabelMessage;
        return message != null ? message : activity.getString(this.confirmLabelResId);
    }

    public final String getRetryLabel(Activity activity) {
        String message = this.retryLabelMessage;
        return message != null ? message : activity.getString(this.retryLabelResId);
    }

    public final String getSubtitle(Activity activity) {
        String message = this.subtitleMessage;
        return message != null ? message : activity.getString(this.subtitleResId);
    }

    public final String getTitle(Activity activity) {
        String message = this.titleMessage;
        return message != null ? message : activity.getString(this.titleResId);
    }

    /**
     * Leaves every custom text null, so each getter falls back to its resource.
     */
    public PreviewSettings(boolean show) {
        super();
        this.show = show;
        this.titleResId = 2131952274;
        this.subtitleResId = 2131952273;
        this.confirmLabelResId = 2131952272;
        this.retryLabelResId = 2131952275;
        this.titleMessage = null;
        this.subtitleMessage = null;
        this.confirmLabelMessage = null;
        this.retryLabelMessage = null;
    }

    /**
     * Any text argument passed as null uses its matching resource identifier, and each non-null
     * one overrides it.
     */
    public PreviewSettings(boolean show, String titleMessage, String subtitleMessage, String confirmLabelMessage, String retryLabelMessage) {
        super();
        this.show = show;
        this.titleResId = 2131952274;
        this.subtitleResId = 2131952273;
        this.confirmLabelResId = 2131952272;
        this.retryLabelResId = 2131952275;
        this.titleMessage = titleMessage;
        this.subtitleMessage = subtitleMessage;
        this.confirmLabelMessage = confirmLabelMessage;
        this.retryLabelMessage = retryLabelMessage;
    }

}
