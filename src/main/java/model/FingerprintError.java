package model;

/** A failed identification: the request it belongs to ("Unknown" when none) and a description. */
public final class FingerprintError {
    public static final String UNKNOWN = "Unknown";

    public final String requestId;
    public final String description;

    public FingerprintError(String requestId, String description) {
        this.requestId = requestId;
        this.description = description;
    }

    /**
     * An error without a request id. Bit 1 of defaults gives the request id "Unknown", bit 2
     * replaces description by "Unknown error".
     */
    public FingerprintError(String description, int defaults) {
        this((defaults & 1) != 0 ? UNKNOWN : null, (defaults & 2) != 0 ? "Unknown error" : description);
    }

    /** The description, as the liveness wrapper stores it in its fingerprint. */
    public String getError() {
        return description;
    }
}
