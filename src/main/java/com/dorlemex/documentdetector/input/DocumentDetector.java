/*
 * Serializable configuration for the document detector, whose fields are all final. Both
 * constructors take a DocumentDetector.Builder. Builder's constructor fills in every default, and
 * callers then change its non-final fields or call setStage. The private constructor copies
 * builder values, fixes several fields to constants, writes a stage-derived value into the static
 * KmlRenderer.environment, and validates the token, steps and capture stages. The @SerializedName
 * keys set the JSON names, and the getters hand back the stored arrays and settings objects
 * without copying.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

import app.client.KmlRenderer;
import app.strings.StringDecoder;

public class DocumentDetector implements Serializable {

    /**
     * Decoded once during class initialisation and shared by all code that reads it.
     */
    public static final String DEFAULT_SCOPE_KEY = StringDecoder.decodeString(-202751712736478L, StringDecoder.primaryTable);

    @SerializedName("brand")
    private final String brand = Build.BRAND;

    @SerializedName("model")
    private final String model = Build.MODEL;

    @SerializedName("mobileToken")
    private final String mobileToken;

    /**
     * personId, personCPF and personName are set to null by the constructor, and Builder has no
     * matching fields.
     */
    @SerializedName("personId")
    private final String personId;

    @SerializedName("personCPF")
    private final String personCPF;

    @SerializedName("personName")
    private final String personName;

    @SerializedName("useAnalytics")
    private final boolean useAnalytics;

    @SerializedName("requestTimeout")
    private final int requestTimeout;

    @SerializedName("layoutId")
    private final int layoutId;

    @SerializedName("styleId")
    private final int styleId;

    @SerializedName("documentSteps")
    private final DocumentDetectorStep[] documentSteps;

    @SerializedName("captureStages")
    private final CaptureStage[] captureStages;

    @SerializedName("sensorLuminositySettings")
    private final SensorLuminositySettings sensorLuminositySettings;

    @SerializedName("sensorOrientationSettings")
    private final SensorOrientationSettings sensorOrientationSettings;

    @SerializedName("sensorStabilitySettings")
    private final SensorStabilitySettings sensorStabilitySettings;

    /**
     * Set to null by the constructor; Builder has no proxy field, so getProxySettings returns null
     * for constructed instances.
     */
    @SerializedName("proxySettings")
    private final ProxySettings proxySettings;

    /**
     * The constructor always installs a new ImageCapture with its 2000 and 0 millisecond defaults;
     * Builder offers no way to change it.
     */
    @SerializedName("captureSettings")
    private final CaptureSettings captureSettings;

    @SerializedName("showPopup")
    private final boolean showPopup;

    @SerializedName("showDelay")
    private final boolean showDelay;

    @SerializedName("delay")
    private final int delay;

    @SerializedName("messageSettings")
    private final MessageSettings messageSettings;

    /**
     * Serialized under the key getUrlExpireTime rather than urlExpireTime; the constructor leaves
     * it null.
     */
    @SerializedName("getUrlExpireTime")
    private final String urlExpireTime;

    @SerializedName("compressQuality")
    private final int compressQuality;

    @SerializedName("resolution")
    private final ElderlyRequest resolution;

    @SerializedName("previewSettings")
    private final PreviewSettings previewSettings;

    /**
     * Filled from Builder.showPopup, not from a Builder field of the same name.
     */
    @SerializedName("useGoogleServicesVersion")
    private final boolean useGoogleServicesVersion;

    /**
     * The constructor fixes flagS1 through flagS5: false, false, false, 0 for flagS4, and false.
     * Only flagS6 and flagS7 take values from Builder.
     */
    @SerializedName("s1")
    private final boolean flagS1;

    @SerializedName("s2")
    private final boolean flagS2;

    @SerializedName("uploadSettings")
    private final ErrorHandler uploadSettings;

    @SerializedName("s3")
    private final boolean flagS3;

    @SerializedName("s4")
    private final int flagS4;

    @SerializedName("s5")
    private final boolean flagS5;

    /**
     * Copied from Builder.flagS1, and flagS7 from Builder.flagS2, so the suffixes do not match
     * between the two classes.
     */
    @SerializedName("s6")
    private final boolean flagS6;

    @SerializedName("s7")
    private final boolean flagS7;

    /**
     * Within this class it is read only in the constructor, to derive KmlRenderer.environment.
     */
    @SerializedName("stage")
    private final CafStage stage;

    @SerializedName("feedbackColors")
    private final FeedbackColors feedbackColors;

    /**
     * Keeps the builder's arrays and settings objects by reference, so later writes into those
     * arrays show through this detector.
     */
    private DocumentDetector(Builder builder) {
        super();
        this.mobileToken = builder.mobileToken;
        this.personId = null;
        this.personCPF = null;
        this.personName = null;
        this.useAnalytics = builder.useAnalytics;
        this.requestTimeout = builder.requestTimeout;
        this.layoutId = builder.layoutId;
        this.styleId = builder.styleId;
        this.documentSteps = builder.steps;
        this.captureStages = builder.captureStages;
        this.sensorLuminositySettings = builder.luminositySettings;
        this.sensorOrientationSettings = builder.orientationSettings;
        this.sensorStabilitySettings = builder.stabilitySettings;
        this.proxySettings = null;
        this.captureSettings = new ImageCapture();
        this.showPopup = true;
        this.showDelay = false;
        this.delay = builder.delay;
        this.messageSettings = builder.messageSettings;
        this.urlExpireTime = null;
        this.compressQuality = builder.compressQuality;
        this.resolution = builder.resolution;
        this.previewSettings = builder.previewSettings;
        this.useGoogleServicesVersion = builder.showPopup;
        this.flagS1 = false;
        this.flagS2 = false;
        this.uploadSettings = builder.uploadSettings;
        this.flagS3 = false;
        this.flagS4 = 0;
        this.flagS5 = false;
        this.flagS6 = builder.flagS1;
        this.flagS7 = builder.flagS2;
        this.stage = builder.stage;
        this.feedbackColors = builder.feedbackColors;

        // Environment index derived from the stage's position: first -> 2, third -> 3, others -> 1
        int environment = 1;
        // Builder.stage is a public field, so a caller can assign null to it directly; ordinal()
        // then throws NullPointerException before the checks below run.
        int ordinal = this.stage.ordinal();
        if (ordinal != 0) {
            if (ordinal == 2) {
                environment = 3;
            }
        } else {
            environment = 2;
        }
        // Written before validation, so a builder that then fails the checks has still changed
        // this process-wide static; the most recently constructed detector decides its value.
        KmlRenderer.environment = environment;

        // TextUtils.isEmpty only tests for length zero, so a token made of spaces passes; null and
        // the empty string throw IllegalStateException.
        if (this.mobileToken == null || TextUtils.isEmpty(this.mobileToken)) {
            throw new IllegalStateException(StringDecoder.decodeString(-202339395876062L, StringDecoder.primaryTable));
        }
        // Only null is rejected; an empty steps array passes.
        if (this.documentSteps == null) {
            throw new IllegalStateException(StringDecoder.decodeString(-202416705287390L, StringDecoder.primaryTable));
        }
        // Builder supplies three default stages, so this fails only if a caller sets captureStages
        // to null; an empty array passes.
        if (this.captureStages == null) {
            throw new IllegalStateException(StringDecoder.decodeString(-202597093913822L, StringDecoder.primaryTable));
        }
    }

    public final boolean isFlagS6() {
        return this.flagS6;
    }

    public final boolean isFlagS1() {
        return this.flagS1;
    }

    public final boolean isUseGoogleServicesVersion() {
        return this.useGoogleServicesVersion;
    }

    public final boolean isFlagS2() {
        return this.flagS2;
    }

    public final int getFlagS4() {
        return this.flagS4;
    }

    /**
     * Returns the stored array itself, so writes into it change this detector's configuration.
     */
    public final CaptureStage[] getCaptureStages() {
        return this.captureStages;
    }

    public final int getCompressQuality() {
        return this.compressQuality;
    }

    public final int getDelay() {
        return this.delay;
    }

    public final DocumentDetectorStep[] getDocumentSteps() {
        return this.documentSteps;
    }

    public final FeedbackColors getFeedbackColors() {
        return this.feedbackColors;
    }

    public final String getUrlExpireTime() {
        return this.urlExpireTime;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public final MessageSettings getMessageSettings() {
        return this.messageSettings;
    }

    public final String getMobileToken() {
        return this.mobileToken;
    }

    public final String getPersonId() {
        return this.personId;
    }

    public final PreviewSettings getPreviewSettings() {
        return this.previewSettings;
    }

    public final ProxySettings getProxySettings() {
        return this.proxySettings;
    }

    public final int getRequestTimeout() {
        return this.requestTimeout;
    }

    public final ElderlyRequest getResolution() {
        return this.resolution;
    }

    public final SensorLuminositySettings getSensorLuminositySettings() {
        return this.sensorLuminositySettings;
    }

    public final SensorOrientationSettings getSensorOrientationSettings() {
        return this.sensorOrientationSettings;
    }

    public final SensorStabilitySettings getSensorStabilitySettings() {
        return this.sensorStabilitySettings;
    }

    public final int getStyleId() {
        return this.styleId;
    }

    public final ErrorHandler getUploadSettings() {
        return this.uploadSettings;
    }

    public final boolean isFlagS5() {
        return this.flagS5;
    }

    public final boolean isShowDelay() {
        return this.showDelay;
    }

    /**
     * True for every constructed instance whatever Builder.showPopup holds, since that value feeds
     * isUseGoogleServicesVersion instead.
     */
    public final boolean isShowPopup() {
        return this.showPopup;
    }

    public final boolean isFlagS7() {
        return this.flagS7;
    }

    public final boolean isUseAnalytics() {
        return this.useAnalytics;
    }

    public final boolean isFlagS3() {
        return this.flagS3;
    }

    /**
     * The token is never read, so any BuilderToken subclass instance, or null, is accepted; the
     * private constructor does all the work.
     */
    public DocumentDetector(Builder builder, BuilderToken token) {
        this(builder);
    }

    /**
     * DocumentDetector Builder.
     */
    public static class Builder {
        public final String mobileToken;

        public final boolean useAnalytics;

        public final int requestTimeout;

        public final ElderlyRequest resolution;

        public final int compressQuality;

        /**
         * Copied into DocumentDetector.useGoogleServicesVersion, not into
         * DocumentDetector.showPopup.
         */
        public final boolean showPopup;

        public final int delay;

        public final int styleId;

        public final int layoutId;

        public final FeedbackColors feedbackColors;

        /**
         * Copied into DocumentDetector.flagS7; being final, it keeps its default of true.
         */
        public final boolean flagS2;

        public PreviewSettings previewSettings;

        /**
         * Starts null and no default is set, so a caller must assign an array or the
         * DocumentDetector constructor throws.
         */
        public DocumentDetectorStep[] steps = null;

        public ErrorHandler uploadSettings;

        public final SensorLuminositySettings luminositySettings;

        public final SensorOrientationSettings orientationSettings;

        public final SensorStabilitySettings stabilitySettings;

        /**
         * Copied into DocumentDetector.flagS6; not final, so callers can replace its default of
         * true.
         */
        public boolean flagS1;

        public final MessageSettings messageSettings;

        /**
         * The default is three stages in order: automatic for 30000 ms with a sensor check,
         * automatic for 15000 ms without one, then manual with no duration.
         */
        public CaptureStage[] captureStages;

        public CafStage stage;

        /**
         * Sets every default here; the final fields keep them, and only steps, captureStages,
         * previewSettings, uploadSettings, flagS1 and stage can change afterwards.
         */
        public Builder(String token) {
            // REQUIRED PARAM
            this.captureStages = new CaptureStage[]{
                    new CaptureStage(CaptureMode.AUTOMATIC, 30000L, true),
                    new CaptureStage(CaptureMode.AUTOMATIC, 15000L, false),
                    new CaptureStage(CaptureMode.MANUAL, null, false),
            };

            // Stored without checking; a null or empty token is only rejected when
            // DocumentDetector is constructed.
            this.mobileToken = token;

            // DEFAULT PARAMS
            this.useAnalytics = true;
            this.requestTimeout = 60;
            this.styleId = 2132018394;
            this.layoutId = 2131558455;
            this.previewSettings = new PreviewSettings(false);
            this.delay = 2000;
            this.compressQuality = 90;
            this.resolution = ElderlyRequest.FULL_HD;
            this.showPopup = true;
            // The default upload settings are disabled but still list five accepted formats, a
            // size limit and a decoded label.
            ErrorHandler defaultUploadSettings = new ErrorHandler();
            defaultUploadSettings.enabled = false;
            defaultUploadSettings.formats = new FileFormat[]{
                    FileFormat.PNG,
                    FileFormat.JPG,
                    FileFormat.JPEG,
                    FileFormat.PDF,
                    FileFormat.HEIF};
            defaultUploadSettings.maxFileSize = 10000;
            defaultUploadSettings.label = StringDecoder.decodeString(-203116784956638L, StringDecoder.primaryTable);
            this.uploadSettings = defaultUploadSettings;
            this.luminositySettings = new SensorLuminositySettings(5);
            this.orientationSettings = new SensorOrientationSettings(3.0);
            this.stabilitySettings = new SensorStabilitySettings(2000L, 0.5);
            this.flagS1 = true;
            this.messageSettings = new MessageSettings();
            this.flagS2 = true;
            // The default stage; setStage can replace it, though not with null.
            this.stage = CafStage.PROD;
            this.feedbackColors = new FeedbackColors();
        }

        @Keep
        public DocumentDetector.Builder setStage(CafStage stage) {
            if (stage != null) {
                this.stage = stage;
            }
            return this;
        }
    }

}
