package model;

/**
 * A successful identification: the request, the visitor it matched, how sure the match is and
 * the server's whole answer (data, the JSON the liveness wrapper keeps as its fingerprint).
 */
public final class VisitorResult {
    public final String requestId;
    public final String visitorId;
    public final double confidenceScore;
    public final String data;

    public VisitorResult(String requestId, String visitorId, double confidenceScore, String data) {
        this.data = data;
        this.requestId = requestId;
        this.visitorId = visitorId;
        this.confidenceScore = confidenceScore;
    }
}
