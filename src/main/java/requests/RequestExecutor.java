package requests;

import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.os.Build;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.device.PackageEntry;
import app.fingerprint.BytePayload;
import app.fingerprint.LayoutBehavior;
import app.fingerprint.PackageRecord;
import app.fingerprint.SensorPipeline;
import app.fingerprint.ServerResponse;
import app.fingerprint.SourceInfo;
import app.fingerprint.TaskLambda;

/**
 * Sends one identification request: the device's model, serial and OS, its sensors and its
 * installed packages with their signers (TaskLambda kind 0) and the caller's tags and linked id,
 * POSTed as JSON to the pipeline's endpoint by the pipeline's client (TaskLambda kind 2). A
 * request that gets no answer gives a response with a null body.
 */
public final class RequestExecutor {

    public ServerResponse execute(SensorPipeline pipeline, Map tags, String linkedId) throws JSONException {
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("tags", tags);
        device.put("linkedId", linkedId);
        device.put("model", Build.MODEL);
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("serial", Build.SERIAL);
        device.put("osVersion", Build.VERSION.RELEASE);
        List<Map<String, Object>> sensors = new ArrayList<>();
        for (Object item : (List) pipeline.lazyPipeline.getValue()) {
            Sensor sensor = (Sensor) item;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", sensor.getName());
            entry.put("vendor", sensor.getVendor());
            sensors.add(entry);
        }
        device.put("sensors", sensors);
        List<PackageEntry> entries = new ArrayList<>();
        for (PackageInfo info : pipeline.logger.getPackageManager().getInstalledPackages(0)) {
            entries.add(new PackageEntry(info.packageName));
        }
        List<Map<String, Object>> packages = new ArrayList<>();
        for (Object item : (List) new TaskLambda(0, entries, pipeline).invoke()) {
            PackageRecord record = (PackageRecord) item;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", record.getPackageName());
            entry.put("issuers", record.getCertificates().getIssuers());
            entry.put("signatureAlgorithms", record.getCertificates().getSignatureAlgorithms());
            entry.put("firstInstallTime", record.getInstallTime() == null ? null : record.getInstallTime().getFirstInstallTime());
            packages.add(entry);
        }
        device.put("packages", packages);
        BytePayload answer;
        try {
            answer = (BytePayload) new TaskLambda(2, pipeline.sensorReader, new JsonPost(pipeline.endpoint, device)).invoke();
        } catch (Exception e) {
            if (!(e instanceof IOException)) {
                throw e;
            }
            return new ServerResponse(null, null, null);
        }
        return pipeline.parser.parse(answer.bytes);
    }

    /** A JSON POST: the body is the JSON of headers (TaskLambda kind 2's naming). */
    private static final class JsonPost implements SourceInfo {
        private final String url;
        private final Map body;

        JsonPost(String url, Map body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public String getSourceName() {
            return url;
        }

        @Override
        public icons.MarkerIconFactory getStore() {
            return LayoutBehavior.INSTANCE_ALT;
        }

        @Override
        public Map getHeaders() {
            return body;
        }

        @Override
        public Map<String, String> getParameters() {
            return Collections.singletonMap("Content-Type", "application/json");
        }
    }
}
