/*
 * Provides Gson-style collection construction, parses a settings JSON into a SettingsSnapshot,
 * rethrows a failed data request, and reads measurement flags, choosing behavior by the kind
 * field. createSurvey is the main logic: each setting falls back to a built-in default, which
 * matches CalendarItemStyle.defaultSettings. The exception is the features object, which must be
 * present.
 */
package app.core;

import com.google.android.gms.internal.measurement.B4_2;
import com.google.android.gms.internal.measurement.D4_2;
import com.google.android.gms.internal.measurement.E4_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w3_2;

import java.util.LinkedHashMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.internal.ObjectConstructor;
import app.ui.wrapper.FeatureFlags;
import app.ui.wrapper.SettingsParser;
import app.ui.wrapper.SettingsSnapshot;
import app.util.Memo;
import session.LogTags;
import com.dorlemex.documentdetector.controller.utils.BitmapUtils;
import inject.ViewCallback;
import geometry.Bounds;
import store.DataRequest;
import store.Transformer;

public final class ValueFactory implements ValueFactory2, ObjectConstructor, SettingsParser, ViewCallback, Transformer {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        // Kind 2 yields a sorted set; any other kind yields an insertion-ordered map.
        switch (this.kind) {
            case 2:
                return new TreeSet<>();
            default:
                return new LinkedHashMap<>();
        }
    }

    @Override
    public SettingsSnapshot createSurvey(Memo memo, JSONObject jsonObject) throws JSONException {
        jsonObject.optInt("settings_version", 0);
        // The cache duration is in seconds and defaults to 3600, which is one hour.
        int cacheDuration = jsonObject.optInt("cache_duration", 3600);
        double uploadRate = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = jsonObject.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepDuration = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        LogTags logTags;
        if (jsonObject.has("session")) {
            int maxEvents = jsonObject.getJSONObject("session").optInt("max_custom_exception_events", 8);
            logTags = new LogTags(maxEvents);
        } else {
            // With no session object, reading from an empty JSONObject always yields the default
            // of 8.
            int maxEvents = new JSONObject().optInt("max_custom_exception_events", 8);
            logTags = new LogTags(maxEvents);
        }
        // getJSONObject throws JSONException when features is absent, so the whole parse fails
        // without it.
        JSONObject features = jsonObject.getJSONObject("features");
        FeatureFlags featureFlags = new FeatureFlags(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        long expiresAt;
        // An explicit expires_at is used as is; otherwise expiry is derived from the cache
        // duration, for example 3600 s becomes 3600 * 1000 + now in milliseconds.
        if (jsonObject.has("expires_at")) {
            expiresAt = jsonObject.optLong("expires_at");
        } else {
            // Throws NullPointerException for a null memo on this path only.
            memo.getClass();
            expiresAt = cacheDuration * 1000L + System.currentTimeMillis();
        }
        return new SettingsSnapshot(expiresAt, logTags, featureFlags, uploadRate, backoffBase, backoffStepDuration);
    }

    @Override
    public Object throwFailure(DataRequest dataRequest) {
        // Throws the request itself unchanged through rethrow, so the method never returns
        // normally.
        throw rethrow(dataRequest);
    }

    @Override
    public Object get() {
        return "com.google.android.datatransport.events";
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 0:
                {
                    ((v3_2) (w3_2) t3_2.b.get()).getClass();
                    // A null flag value fails on the next line with NullPointerException instead
                    // of being returned.
                    Boolean value = (Boolean) v3_2.b.a();
                    value.getClass();
                    return value;
                }
            default:
                {
                    ((D4_2) (E4_2) B4_2.b.get()).getClass();
                    Boolean value = (Boolean) D4_2.a.a();
                    value.getClass();
                    return value;
                }
        }
    }

    public ValueFactory(Bounds bounds, Bounds bounds2) {
        this.kind = 7;
        // Both bounds must be non-null; they are checked here and then not kept.
        bounds.getClass();
        bounds2.getClass();
        BitmapUtils.checkCondition(0.0f <= 0.0f);
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
