package requests;

import android.hardware.Sensor;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.fingerprint.SensorPipeline;
import app.fingerprint.ServerResponse;

/**
 * Sends one identification request: the device's model, OS and sensors with the caller's tags
 * and linked id, POSTed as JSON to the pipeline's endpoint. A request that gets no answer gives
 * a response with a null body.
 */
public final class RequestExecutor {

    public ServerResponse execute(SensorPipeline pipeline, Map tags, String linkedId) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("tags", new JSONObject(tags));
        request.put("linkedId", linkedId);
        request.put("model", Build.MODEL);
        request.put("manufacturer", Build.MANUFACTURER);
        request.put("osVersion", Build.VERSION.RELEASE);
        JSONArray sensors = new JSONArray();
        for (Object sensor : (List) pipeline.lazyPipeline.getValue()) {
            sensors.put(((Sensor) sensor).getName());
        }
        request.put("sensors", sensors);
        byte[] payload = request.toString().getBytes(StandardCharsets.UTF_8);
        byte[] body;
        try {
            HttpsURLConnection conn = (HttpsURLConnection) new URL(pipeline.endpoint).openConnection();
            int timeout = (int) pipeline.cachedConfig.getTimeoutMillis();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(payload);
            }
            InputStream stream = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            if (stream == null) {
                return new ServerResponse(null, null, null);
            }
            try (InputStream in = stream) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                body = bytes.toByteArray();
            }
        } catch (IOException e) {
            return new ServerResponse(null, null, null);
        }
        return pipeline.parser.parse(body);
    }
}
