package app.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.util.Log;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.controller.server.model.parameter.DocumentQualityParam;
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.QualityVerifiedEvent;
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.SdkFinishedEvent;
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality;
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam;
import com.dorlemex.documentdetector.controller.server.model.response.ServerUnsuccessful;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import app.analytics.EventDefinition;
import app.capture.DocumentCaptureController;
import app.client.ApiClient;
import device.DeviceConstants;
import app.http.ApiResponse;
import app.presenter2.TicketPresenter;
import app.quality.QualityStatus;
import app.result.ErrorResult;
import app.service.ApiCall;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import okhttp3.Response;

/**
 * Two jobs chosen by mode. context and argument are cast differently per mode, so a mismatched
 * pair fails with ClassCastException inside call.
 */
public final class DispatchTask implements Callable {
    public final int mode;
    public final Object context;
    public final Object argument;

    public DispatchTask(int mode, Object context, Object argument) {
        this.mode = mode;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public final Object call() throws InterruptedException {
        // Mode 0 delivers an intent to the messaging service; any other mode runs the document quality check.
        if (this.mode == 0) {
            Context context = (Context) this.context;
            Intent intent = (Intent) this.argument;
            GeneralPaymentPresenter generalPaymentPresenter = GeneralPaymentPresenter.getCurrentInfo();
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Starting service");
            }
            // The original intent goes only into this queue. The service intent built next carries
            // just an action, the package and, if resolved, a class name.
            ArrayDeque arrayDeque = (ArrayDeque) generalPaymentPresenter.quaternary;
            arrayDeque.offer(intent);
            Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
            serviceIntent.setPackage(context.getPackageName());
            String className;
            // The resolved class name is cached in primary under the presenter lock, so resolution
            // runs once. A failed resolution leaves it null, so the next call tries again.
            synchronized (generalPaymentPresenter) {
                className = (String) generalPaymentPresenter.primary;
                if (className == null) {
                    ResolveInfo resolveInfo = context.getPackageManager().resolveService(serviceIntent, 0);
                    ServiceInfo serviceInfo;
                    if (resolveInfo != null && (serviceInfo = resolveInfo.serviceInfo) != null) {
                        if (context.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                            String string3 = serviceInfo.name;
                            // A relative name is made absolute with the package name. For example,
                            // ".MsgService" in package "com.example" becomes
                            // "com.example.MsgService".
                            String string4 = string3.startsWith(".") ? context.getPackageName().concat(string3) : string3;
                            generalPaymentPresenter.primary = string4;
                            className = (String) generalPaymentPresenter.primary;
                        } else {
                            StringBuilder message = new StringBuilder("Error resolving target intent service, skipping classname enforcement. Resolved service was: ");
                            message.append(serviceInfo.packageName);
                            message.append("/");
                            message.append(serviceInfo.name);
                            Log.e("FirebaseMessaging", message.toString());
                            className = null;
                        }
                    } else {
                        Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        className = null;
                    }
                }
            }
            // Without a class name the intent is limited to this package only.
            if (className != null) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat(className));
                }
                serviceIntent.setClassName(context.getPackageName(), className);
            }
            // Result codes: -1 means started, 404 means no matching service, 401 means
            // SecurityException, and 402 means starting from the background was refused.
            // RetryContinuation reacts to 402.
            int resultCode;
            try {
                ComponentName componentName;
                // Without the wake lock permission the service is started plainly and may be
                // delayed.
                if (generalPaymentPresenter.hasWakeLockPermission(context)) {
                    componentName = WakefulStarter.startWakefulService(context, serviceIntent);
                } else {
                    componentName = context.startService(serviceIntent);
                    Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                }
                if (componentName == null) {
                    Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                    resultCode = 404;
                } else {
                    resultCode = -1;
                }
            }
            catch (SecurityException securityException) {
                Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", securityException);
                resultCode = 401;
            }
            catch (IllegalStateException illegalStateException) {
                StringBuilder stringBuilder = new StringBuilder("Failed to start service while in background: ");
                stringBuilder.append(illegalStateException);
                Log.e("FirebaseMessaging", stringBuilder.toString());
                resultCode = 402;
            }
            return resultCode;
        }
        // Any mode other than 0 lands here and expects a DocumentCaptureController and an
        // ImageUploadParam.
        ImageUploadParam imageUploadParam = (ImageUploadParam) this.argument;
        DocumentCaptureController controller = (DocumentCaptureController) this.context;
        Handler handler = controller.mainHandler;
        DocumentDetector detector = controller.detector;
        DocumentDetectorActivity activity = controller.activity;
        try {
            // The elapsed time covers the blocking execute call and the capture toggle. It is
            // reported with QualityVerifiedEvent.
            long l = System.currentTimeMillis();
            ApiResponse apiResponse = ((ApiCall) (ApiClient) DocumentCaptureController.apiHolder.client).verifyQuality(DeviceConstants.sessionKey, detector.g(), new DocumentQualityParam(imageUploadParam.getBucket(), imageUploadParam.getKey(), controller.steps[controller.stepIndex].getType().name(), detector.k())).execute();
            if (!controller.isServerSide()) {
                controller.setCaptureEnabled(false);
            }
            l = System.currentTimeMillis() - l;
            Response rawResponse = apiResponse.raw;
            // A DocumentQuality is returned only when both checks pass. Every other path ends in
            // InterruptedException, so callers get no value on failure.
            if (rawResponse.i() && apiResponse.body != null) {
                TicketPresenter.trackEvent(EventDefinition.qualityVerified, new QualityVerifiedEvent(l, ((DocumentQuality) apiResponse.body).getImageScore()));
                return (DocumentQuality) apiResponse.body;
            }
            int n = rawResponse.d;
            // Status 500 and above: server-side mode shows a message to the user, otherwise the
            // step is marked failed. Both branches log qualityServerError.
            if (n >= 500) {
                if (controller.isServerSide()) {
                    TicketPresenter.trackEvent(EventDefinition.qualityServerError, null);
                    controller.showMessage(activity.getString(2131952484), activity.getString(detector.i().d.intValue()), activity.getString(2131952496));
                } else {
                    controller.setProcessing(true);
                    controller.notifyFailure(QualityStatus.QUALITY_FAILURE);
                    TicketPresenter.trackEvent(EventDefinition.qualityServerError, null);
                    controller.handleFailure(activity.getString(detector.i().d.intValue()));
                }
                throw new InterruptedException();
            }
            // All other statuses end the SDK with the server's parsed error body.
            ErrorResult errorResult = new ErrorResult(ServerUnsuccessful.createFromJSON(apiResponse.errorBody));
            DocumentDetectorResult result = new DocumentDetectorResult(errorResult);
            TicketPresenter.trackEvent(EventDefinition.sdkFinishedServerError, new SdkFinishedEvent(result));
            // Pending main-thread work and the timer are cleared first, so neither runs after the
            // result is handed to the activity.
            handler.removeCallbacksAndMessages(null);
            controller.cancelTimer();
            activity.s0(result, null);
            throw new InterruptedException();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            DocumentDetectorResult result = new DocumentDetectorResult(new ErrorResult());
            TicketPresenter.trackEvent(EventDefinition.sdkFinishedNetworkError, new SdkFinishedEvent(result));
            handler.removeCallbacksAndMessages(null);
            controller.cancelTimer();
            activity.s0(result, null);
            throw new InterruptedException();
        }
    }
}
