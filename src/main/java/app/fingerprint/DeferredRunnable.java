/*
 * Runs one request on whichever thread executes it and reports the outcome through one of two
 * callbacks. The constructor fixes kind 0 and an empty label. run reads the presenter's current
 * config from its view, stores it in the pipeline factory, builds a fresh pipeline and hands it,
 * with the payload and label, to the request executor. A visitor result goes to the listener. A
 * missing body, a server error, a response with neither part, or a thrown exception becomes a
 * FingerprintError passed to the callback; most of these paths also log the message under a fixed
 * tag.
 */
package app.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object context;
    public final Object payload;
    public final Object label;
    public final Object callback;
    public final Object listener;

    /**
     * run casts both handlers to Function1. The callback is cast outside any try, so a failed cast
     * there escapes run. A failed listener cast is caught and reported through the callback.
     */
    public DeferredRunnable(RequestPresenter presenter, Map payload, app.payment.ResultHandler callback, app.payment.ResultHandler listener) {
        this.kind = 0;
        this.context = presenter;
        this.payload = payload;
        this.label = "";
        this.callback = callback;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only kind 0 has work; any other kind returns at once.
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.callback;
                RequestPresenter presenter = (RequestPresenter) this.context;
                ServerResponse parseServerResponse;
                byte[] responseBody;
                try {
                    SensorConfig config = ((SensorConfigSource) presenter.view).currentConfig();
                    requests.RequestExecutor executor = (requests.RequestExecutor) presenter.primaryDependency;
                    SensorPipelineFactory sensorPipelineFactory = (SensorPipelineFactory) presenter.pipelineFactory;
                    // Must be set before createPipeline. That method falls back to the default
                    // config only when this field is null.
                    sensorPipelineFactory.cachedConfig = config;
                    parseServerResponse = executor.execute(sensorPipelineFactory.createPipeline(), (Map) this.payload, (String) this.label);
                    responseBody = parseServerResponse.body;
                } catch (Throwable th) {
                    callback.invoke(new model.FingerprintError(th.toString(), 1));
                    return;
                }
                caching.Cache provider = (caching.Cache) presenter.interactor;
                try {
                    // A null body is treated as a network failure. The request ID is Unknown both
                    // in the error and in the logged line.
                    if (responseBody == null) {
                        model.FingerprintError unexpectedError = new model.FingerprintError("Unknown", "Network error. Check your connection or the endpoint URL");
                        String message = RequestPresenter.class.getCanonicalName() + ": Error: Network error. Check your connection or the endpoint URL Request ID: Unknown";
                        // Each piece returned by split is logged as its own error entry.
                        for (String str : StringsKt.split(message, new char[0], false, 0)) {
                            Log.e("FingerprintJS", str);
                        }
                        callback.invoke(unexpectedError);
                        return;
                    }
                    // A response may carry an error, a result, or neither. An error takes
                    // precedence, so a response holding both still goes to the callback.
                    model.FingerprintError errorResponse = parseServerResponse.error;
                    model.VisitorResult visitorInfo = parseServerResponse.result;
                    if (errorResponse == null) {
                        if (visitorInfo != null) {
                            ((Function1) this.listener).invoke(visitorInfo);
                            return;
                        } else if (errorResponse == null) {
                            errorResponse = new model.FingerprintError((String) null, 3);
                        }
                    }
                    // Example: description "Timeout" and request ID "abc" give "Error: Timeout
                    // Request ID: abc", which is then prefixed with RequestPresenter's canonical
                    // name and a colon.
                    String errorFingerprint = "Error: " + errorResponse.description + " Request ID: " + errorResponse.requestId;
                    String message2 = RequestPresenter.class.getCanonicalName() + ": " + errorFingerprint;
                    for (String str2 : StringsKt.split(message2, new char[0], false, 0)) {
                        Log.e("FingerprintJS", str2);
                    }
                    callback.invoke(errorResponse);
                } catch (Throwable th) {
                    model.FingerprintError failure = new model.FingerprintError(th.toString(), 1);
                    callback.invoke(failure);
                }
                break;
            }

            default:
                break;
        }
    }
}
