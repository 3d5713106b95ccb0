/*
 * Branches of app.camera.DeferredStarter moved here whole: CameraX image capture and readers,
 * EmojiCompat font loading, the Material carousel, tracking/measurement internals and the liveness
 * engine's obfuscated animator lambdas (com.jallelor.sdk.graphics/if_/blur), whose classes no served package has and no
 * job of the app runs through (the document capture saves through app.camera.CameraTask). Kinds 7, 9,
 * 10, 13, 16 and 19 stay in DeferredStarter.java. This file is not compiled.
 */
package app.camera;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.HandlerThread;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;

import app.analytics.EventDefinition;
import app.api.FaceLivenessApi;
import app.builders.RetrofitBuilder;
import app.cameracore.CameraException2;
import app.cameracore.ImageHandler;
import app.cameracore.ImageProxy;
import app.cameracore.ImageSaveTask;
import app.cameracore.SurfaceImageReader;
import app.capture.CaptureState;
import app.capture.DocumentCaptureController;
import app.common.PermissionUtils;
import app.compat.MarkerIconFactory;
import app.core.TaggedHolder;
import app.dialog.NotificationPayload;
import app.dialog.ResponseHandler;
import app.errors.FaceLivenessErrorCode;
import app.fingerprint.DeferredRunnable;
import app.fingerprint.ExecutorHolder;
import app.fingerprint.RequestPresenter;
import app.fingerprint.TaskFailure;
import app.fingerprint.TaskResult;
import app.fingerprint.TaskSuccess;
import app.fonts.FontConfig;
import app.fonts.FontRequestLoader;
import app.futures.Completer;
import app.futures.ProviderHandle;
import app.imagecapture.ErrorListener;
import app.imagecapture.SessionHolder;
import app.liveness.FaceLivenessFlow;
import app.liveness.LivenessCallback;
import app.measurement.ServerEvent;
import app.network.ApiResponse;
import app.options.FilterMap;
import app.options.ProviderBuilder;
import app.payment.ResultHandler;
import app.prefs.TrackingPreferences;
import app.presenter2.TicketPresenter;
import app.strings.StringDecoder;
import app.tasks3.MultiplexCallback;
import app.tracking.TrackEvent;
import app.tracking.Tracker;
import app.viewmodel.CameraViewModel;
import app.widgets.ToggleHandle;

import com.ixritro.facelivenessiproov.input.FaceLiveness;
import com.ixritro.facelivenessiproov.output.failure.SDKFailure;
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;
import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters;
import com.ixritro.facelivenessiproov.server.models.response.ServerUnsuccessful;
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse;
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.CaptureTakenEvent;
import com.dorlemex.documentdetector.input.CaptureStage;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.jallelor.sdk.JalleLor;
import com.jallelor.sdk.JalleLorCallbackLauncher;
import com.jallelor.sdk.if_.for_;
import com.jallelor.sdk.blur.else_;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.collections.MapsKt;

/**
 * The moved kinds of DeferredStarter.
 */
public final class DeferredStarter implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredStarter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor always selects kind 15; the uri argument is not stored.
     */
    public DeferredStarter(ImageSaveTask task, Uri uri) {
        this.kind = 15;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The set is walked in insertion order, which LinkedHashSet preserves.
                for (SessionStateNotifier notifier : (LinkedHashSet<SessionStateNotifier>) target) {
                    notifier.getClass();
                    notifier.notifyListener(notifier);
                }
                return;
            }
            case 1: {
                SessionStateNotifier notifier = (SessionStateNotifier) target;
                notifier.runTask(notifier);
                return;
            }
            case 2: {
                Flusher.flush((Flusher) target);
                return;
            }
            case 3: {
                ((Releasable) target).release();
                return;
            }
            case 4: {
                Tracker.track(((TrackEvent) target).payload);
                return;
            }
            case 5: {
                ((CarouselLayoutManager) target).i0();
                return;
            }
            case 6: {
                FontRequestLoader loader = (FontRequestLoader) target;
                // If the callback is already null, the font fetch is skipped entirely.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo fontInfo = loader.fetchFontInfo();
                    int resultCode = fontInfo.getResultCode();
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any status other than STATUS_OK is thrown here, so the catch block below
                    // reports it through the callback like any other failure.
                    if (resultCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    ResponseHandler config;
                    try {
                        // Two trace sections are opened here and closed by the nested finally
                        // blocks in reverse order, so begin and end stay balanced even when
                        // building fails.
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontConfig fontConfig = loader.fontConfig;
                        Context context = loader.context;
                        fontConfig.getClass();
                        Typeface typeface = FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[]{fontInfo});
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, fontInfo.getUri());
                        // Both the mapped font buffer and the typeface are required; either one
                        // missing ends in the failure path.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                            config = new ResponseHandler(typeface, PermissionUtils.readMetadata(buffer));
                        } finally {
                            TraceCompat.endSection();
                        }
                    } finally {
                        TraceCompat.endSection();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading. Success and failure both end with
                    // loader.release().
                    synchronized (loader.lock) {
                        android.support.v4.media.session.a_2 callback = loader.callback;
                        if (callback != null) {
                            callback.t(config);
                        }
                    }
                    loader.release();
                } catch (Throwable t) {
                    synchronized (loader.lock) {
                        android.support.v4.media.session.a_2 callback = loader.callback;
                        if (callback != null) {
                            callback.s(t);
                        }
                    }
                    loader.release();
                }
                return;
            }
            case 8: {
                ((ToggleHandle) target).setEnabled(false);
                return;
            }
            case 11: {
                ((Completer) target).complete(null);
                return;
            }
            case 12: {
                ImageHandler handler = (ImageHandler) target;
                // The pending image is cleared before it is handled, so one buffered image is
                // handed off at most once. Handling happens while the lock is held.
                synchronized (handler.lock) {
                    handler.pendingTask = null;
                    ImageProxy pending = handler.pendingImage;
                    if (pending != null) {
                        handler.pendingImage = null;
                        handler.handleImage(pending);
                    }
                }
                return;
            }
            case 14: {
                Object useCase = ((androidx.recyclerview.widget.b_2) target).e;
                // Reports the request as canceled with code 0.
                CameraException2 cameraException = new CameraException2(0, "Request is canceled", null);
                ((ErrorListener) useCase).onError(cameraException);
                return;
            }
            case 15: {
                // Writes a composed string into an EXIF attribute of the saved file, then hands
                // the file to the capture controller.
                ErrorListener callback = (ErrorListener) ((ImageSaveTask) target).holder.value;
                callback.getClass();
                String filePath;
                File aFile = new File(filePath = (String) callback.filePath);
                SessionHolder holder = (SessionHolder) callback.session;
                holder.getClass();
                String[] primaryTable = StringDecoder.primaryTable;
                String prefix = StringDecoder.decode(-205582096184542L, primaryTable);
                int trackingMode = TrackingPreferences.mode;
                String prefsName = StringDecoder.decode(-203666540770526L, primaryTable);
                // getString can return null, which string concatenation renders as the text
                // "null".
                String composed = prefix + ((Activity) holder.activity).getSharedPreferences(prefsName, 0)
                        .getString(StringDecoder.decode(-203799684756702L, primaryTable), null)
                        + StringDecoder.decode(-204650088281310L, primaryTable)
                        + MarkerIconFactory.pendingAlarmTag + StringDecoder.decode(-204701627888862L, primaryTable)
                        + StringDecoder.decode(-204684448019678L, primaryTable);
                try {
                    ExifInterface exif = new ExifInterface(aFile.getCanonicalPath());
                    exif.setAttribute(StringDecoder.decode(-204727397692638L, primaryTable), composed);
                    exif.saveAttributes();
                } catch (IOException e) {
                    // An EXIF write failure is only printed; the capture still goes on.
                    e.printStackTrace();
                }
                long timestamp;
                NotificationPayload payload = new NotificationPayload(filePath, timestamp = callback.timestamp);
                RetrofitBuilder builder = (RetrofitBuilder) callback.builder;
                builder.getClass();
                DocumentCaptureController effectiveController = (DocumentCaptureController) builder.controller;
                if (!effectiveController.isAutomaticCapture()) {
                    // Manual captures are checked first; a rejected frame is retried up to twice.
                    if (effectiveController.failedFrames < 2
                            && !effectiveController.analyzeFrame(BitmapFactory.decodeFile(filePath))) {
                        // With failedFrames at 0 or 1, a rejected frame is retried. At 2 the
                        // analysis is skipped and the frame is accepted, and acceptance resets the
                        // count to 0.
                        effectiveController.failedFrames++;
                        // After 4000 ms, kind 10 marks the controller as processing and closes its
                        // uploader.
                        effectiveController.mainHandler.postDelayed(new DeferredStarter(builder, 10), 4000L);
                        effectiveController.scheduleRetry(null);
                        return;
                    }
                    effectiveController.failedFrames = 0;
                }
                effectiveController.pendingCapture = payload;
                CameraViewModel viewModel = effectiveController.uiModel;
                if (viewModel != null) {
                    viewModel.busy.setValue(Boolean.FALSE);
                }
                // Milliseconds since captureStartMillis, reported with the CAPTURE_TAKEN event.
                long elapsed = Calendar.getInstance().getTimeInMillis() - effectiveController.captureStartMillis;
                effectiveController.showPreview(
                        com.dorlemex.documentdetector.controller.utils.a_2.l(filePath), true);
                int msgRes = effectiveController.detector.currentStep().messageRes;
                effectiveController.setStatus(effectiveController.activity.getString(msgRes),
                        effectiveController.statusMessage.message, null);
                TicketPresenter.trackEvent(EventDefinition.CAPTURE_TAKEN,
                        new CaptureTakenEvent(com.dorlemex.documentdetector.controller.utils.c_2.CAPTURE,
                                elapsed, timestamp));
                effectiveController.processCapture(filePath, (CaptureStage) builder.stage, null);
                return;
            }
            case 17: {
                SurfaceImageReader imageReader = (SurfaceImageReader) target;
                // The closed flag is checked and set under the lock, so a second close does
                // nothing.
                synchronized (imageReader.lock) {
                    if (!imageReader.closed) {
                        imageReader.imageReader.close();
                        imageReader.surface.release();
                        imageReader.pendingImages.cancel();
                        imageReader.closed = true;
                    }
                }
                return;
            }
            case 18: {
                ((ProviderHandle) ((ServerEvent) target).handle).cancel(true);
                return;
            }
            case 20: {
                TextSizeUpdater updater = (TextSizeUpdater) target;
                // Acts only when smallTextSize is 2.
                if (updater.component.smallTextSize == 2) {
                    updater.component.applyTextSize(false);
                    return;
                }
                return;
            }
            case 21: {
                for_.a((for_) target);
                return;
            }
            default: {
                else_.a((ValueAnimator) target);
                return;
            }
        }
    }
}
