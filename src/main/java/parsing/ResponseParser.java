package parsing;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.fingerprint.ServerResponse;
import model.FingerprintError;
import model.VisitorResult;

/**
 * Reads the identification server's JSON answer: {"requestId", "visitorId", "confidence":
 * {"score"}} on success, {"requestId", "error": {"message"}} on failure.
 */
public final class ResponseParser {

    public ServerResponse parse(byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8);
        JSONObject json = new JSONObject(text);
        String requestId = json.optString("requestId", FingerprintError.UNKNOWN);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            return new ServerResponse(body, new FingerprintError(requestId, error.optString("message")), null);
        }
        if (!json.has("visitorId")) {
            return new ServerResponse(body, null, null);
        }
        JSONObject confidence = json.optJSONObject("confidence");
        double score = confidence == null ? 0.0 : confidence.optDouble("score", 0.0);
        return new ServerResponse(body, null, new VisitorResult(requestId, json.getString("visitorId"), score, text));
    }
}
