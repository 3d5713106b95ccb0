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

    public DeferredRunnable(IrregularityPresenter presenter, Map payload, app.payment.ResultHandler callback, app.payment.ResultHandler listener) {
        this.kind = 0;
        this.context = presenter;
        this.payload = payload;
        this.label = "";
        this.callback = callback;
        this.listener = listener;
    }

    public DeferredRunnable(appmetrics.ServiceClient client, String origin, String appId, appmetrics.AppDescriptor descriptor, com.google.android.gms.internal.measurement.PropertiesReceiver callback) {
        this.kind = 1;
        this.label = origin;
        this.context = appId;
        this.payload = descriptor;
        this.callback = callback;
        this.listener = client;
    }

    public DeferredRunnable(workers.ForegroundUpdater updater, futures.SettableResult result, UUID workId, workinfo.ForegroundDetails details, Context context) {
        this.kind = 2;
        this.listener = updater;
        this.context = result;
        this.payload = workId;
        this.label = details;
        this.callback = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.callback;
                IrregularityPresenter presenter = (IrregularityPresenter) this.context;
                ServerResponse parseServerResponse;
                byte[] responseBody;
                try {
                    SensorConfig config = ((IrregularityPresenter) presenter.view).currentConfig();
                    requests.RequestExecutor executor = (requests.RequestExecutor) presenter.primaryDependency;
                    SensorPipelineFactory sensorPipelineFactory = (SensorPipelineFactory) presenter.context;
                    sensorPipelineFactory.cachedConfig = config;
                    parseServerResponse = executor.execute(sensorPipelineFactory.createPipeline(), (Map) this.payload, (String) this.label);
                    responseBody = parseServerResponse.body;
                } catch (Throwable th) {
                    callback.invoke(new model.FingerprintError(th.toString(), 1));
                    return;
                }
                caching.Cache provider = (caching.Cache) presenter.interactor;
                try {
                    if (responseBody == null) {
                        model.FingerprintError unexpectedError = new model.FingerprintError("Unknown", "Network error. Check your connection or the endpoint URL");
                        String message = IrregularityPresenter.class.getCanonicalName() + ": Error: Network error. Check your connection or the endpoint URL Request ID: Unknown";
                        for (String str : StringsKt.split(message, new char[0])) {
                            Log.e("FingerprintJS", str);
                        }
                        callback.invoke(unexpectedError);
                        return;
                    }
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
                    String errorFingerprint = "Error: " + errorResponse.description + " Request ID: " + errorResponse.requestId;
                    String message2 = IrregularityPresenter.class.getCanonicalName() + ": " + errorFingerprint;
                    for (String str2 : StringsKt.split(message2, new char[0])) {
                        Log.e("FingerprintJS", str2);
                    }
                    callback.invoke(errorResponse);
                } catch (Throwable th) {
                    model.FingerprintError failure = new model.FingerprintError(th.toString(), 1);
                    callback.invoke(failure);
                }
                break;
            }

            case 1: {
                appmetrics.AppDescriptor descriptor = (appmetrics.AppDescriptor) this.payload;

                String appId = (String) this.context;
                String origin = (String) this.label;
                com.google.android.gms.internal.measurement.PropertiesReceiver receiver = (com.google.android.gms.internal.measurement.PropertiesReceiver) this.callback;
                appmetrics.ServiceClient client = (appmetrics.ServiceClient) this.listener;
                ArrayList arrayList = new ArrayList();
                try {
                    appmetrics.MeasurementService service = client.service;
                    if (service == null) {
                        client.logger().errors.log(origin, "Failed to get conditional properties; not connected to service", appId);
                        return;
                    }
                    checks.Preconditions.checkNotNull(descriptor);
                    arrayList = appmetrics.ResultConverter.toList(service.getConditionalProperties(origin, appId, descriptor));
                    client.onServiceUsed();
                } catch (RemoteException e) {
                    client.logger().errors.logWithCause("Failed to get conditional properties; remote exception", origin, appId, e);
                } finally {
                    client.utils().deliver(receiver, arrayList);
                }
                break;
            }

            default:
                try {
                    if (!(((futures.SettableResult) this.context).value instanceof futures.CancelledState)) {
                        String workId = ((UUID) this.payload).toString();
                        int state = ((workers.ForegroundUpdater) this.listener).specStore.stateOf(workId);
                        if (state == 0 || androidx.lifecycle.StateChecks.isTerminal(state)) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        foreground.ForegroundHandler handler = ((workers.ForegroundUpdater) this.listener).foregroundHandler;
                        workinfo.ForegroundDetails details = (workinfo.ForegroundDetails) this.label;
                        ((processing.WorkProcessor) handler).startForeground(workId, details);
                        Intent intent = foreground.ForegroundDispatcher.createStartIntent((Context) this.callback, workId, (workinfo.ForegroundDetails) this.label);
                        ((Context) this.callback).startService(intent);
                    }
                    ((futures.SettableResult) this.context).set(null);
                } catch (Throwable e) {
                    ((futures.SettableResult) this.context).setException(e);
                }
                break;
        }
    }
}
