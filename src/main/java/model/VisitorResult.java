package model;

/** A successful identification: the request, the visitor it matched and how sure the match is. */
public final class VisitorResult {
    public final String requestId;
    public final String visitorId;
    public final double confidenceScore;

    public VisitorResult(String requestId, String visitorId, double confidenceScore) {
        this.requestId = requestId;
        this.visitorId = visitorId;
        this.confidenceScore = confidenceScore;
    }
}
