package com.dorlemex.documentdetector.output;

import com.dorlemex.documentdetector.output.failure.SDKFailure;
import java.io.Serializable;

/**
 * What DocumentDetectorActivity returns: for a finished capture the number of steps, the document
 * type and the tracking id; otherwise the failure that ended it.
 */
public class DocumentDetectorResult implements Serializable {
    private final int steps;
    private final SDKFailure sdkFailure;
    private String documentType;
    private String trackingId;

    public DocumentDetectorResult(int steps) {
        this.steps = steps;
        this.sdkFailure = null;
    }

    public DocumentDetectorResult(SDKFailure sdkFailure) {
        this.steps = 0;
        this.sdkFailure = sdkFailure;
    }

    /** True when the capture finished without a failure. */
    public boolean f() {
        return sdkFailure == null;
    }

    /** The failure, or null for a finished capture. */
    public SDKFailure b() {
        return sdkFailure;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
