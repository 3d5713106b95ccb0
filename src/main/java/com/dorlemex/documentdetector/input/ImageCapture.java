/*
 * Capture settings for still images: two timing values in milliseconds, one for after the picture
 * and one for before it, plus a fixed JPEG content type. DocumentDetector's constructor always
 * installs the no-argument form.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImageCapture extends CaptureSettings implements Serializable {

    @SerializedName("afterPictureMillis")
    private final long afterPictureMillis;

    @SerializedName("beforePictureMillis")
    private final long beforePictureMillis;

    public ImageCapture() {
        // The defaults are 2000 ms after the picture and none before it.
        this(2000L, 0L);
    }

    public ImageCapture(long afterPictureMillis, long beforePictureMillis) {
        super();
        this.afterPictureMillis = afterPictureMillis;
        this.beforePictureMillis = beforePictureMillis;
    }

    @Override
    public String getContentType() {
        // The same for every instance, whatever the timing values.
        return "image/jpeg";
    }

    public long getAfterPictureMillis() {
        return this.afterPictureMillis;
    }

    public long getBeforePictureMillis() {
        return this.beforePictureMillis;
    }

}
