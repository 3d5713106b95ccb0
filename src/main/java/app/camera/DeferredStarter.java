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
import com.jallelor.sdk.graphics.int_;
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
 * Runs one of several deferred actions chosen by kind; target must be the type that kind's case
 * casts to, or run() throws ClassCastException. Any kind not listed below, including values above
 * 21, falls to the default branch.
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
            case 7: {
                // execute() blocks the calling thread until the token response arrives.
                FaceLivenessErrorCode errorCode = FaceLivenessErrorCode.TOKEN_EXCEPTION;
                FaceLivenessFlow flow = (FaceLivenessFlow) target;
                FaceLiveness liveness = flow.liveness;
                ApiResponse response = null;
                try {
                    FaceLivenessApi apiService = ((FaceLivenessApi) flow.apiHolder.api);
                    String metadata = liveness.a();
                    TokenLivenessParameters params = new TokenLivenessParameters(flow.sessionId, liveness.e);
                    ApiResponse apiResponse = apiService.requestToken(metadata, params).execute();
                    response = apiResponse;
                } catch (IOException e) {
                    flow.fail(new SDKFailure(e.getMessage(), errorCode));
                } catch (RuntimeException e) {
                    flow.fail(new SDKFailure(e.getMessage(), errorCode));
                }
                if (response != null) {
                    boolean successful = response.result.isSuccessful();
                    Object body = response.body;
                    // The token path needs an HTTP success, a body and a non-null token; anything
                    // else falls through to the error-body branch.
                    if (successful && body != null && ((TokenLivenessResponse) body).getToken() != null) {
                        TokenLivenessResponse token = (TokenLivenessResponse) response.body;
                        boolean isDeviceCheckNeeded = token.isDeviceIntegrityCheck();
                        if (isDeviceCheckNeeded) {
                            MultiplexCallback multiplexCallback = new MultiplexCallback(flow, 9);
                            TaggedHolder taggedHolder = flow.holder;
                            taggedHolder.getClass();
                            // One latch with count 1 is shared by both result handlers, so the
                            // first countDown releases the await below.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            ResultHandler resultHandler = new ResultHandler(0, multiplexCallback, countDownLatch);
                            ResultHandler resultHandler2 = new ResultHandler(1, multiplexCallback, countDownLatch);
                            RequestPresenter requestPresenter = (RequestPresenter) taggedHolder.value;
                            requestPresenter.getClass();
                            Map map = MapsKt.emptyMap();
                            TaskResult processResult;
                            try {
                                ExecutorService executor = ExecutorHolder.executor;
                                executor.submit(new DeferredRunnable(requestPresenter, map, resultHandler2, resultHandler));
                                Unit unitInstance = Unit.INSTANCE;
                                processResult = new TaskSuccess(unitInstance);
                            } catch (Throwable th) {
                                processResult = new TaskFailure(th);
                            }
                            // If submitting the fingerprint task fails, a placeholder fingerprint
                            // carrying the cause is stored and the latch released here, so the
                            // await below does not block forever.
                            if (processResult instanceof TaskFailure) {
                                String nullableCause = ((TaskFailure) processResult).cause.toString();
                                Fingerprint tempFingerprint = new Fingerprint(null, "Unknown", nullableCause);
                                FaceLivenessFlow flow2 = (FaceLivenessFlow) ((MultiplexCallback) resultHandler2.owner).target;
                                flow2.fingerprint = tempFingerprint;
                                ((CountDownLatch) resultHandler2.arg).countDown();
                            }
                            try {
                                // An interrupt is only printed, and the launch continues without
                                // the fingerprint result.
                                countDownLatch.await();
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                        LivenessCallback livenessCallback = new LivenessCallback(flow, response);
                        JalleLorCallbackLauncher callbackLauncher = new JalleLorCallbackLauncher();
                        callbackLauncher.setListener(livenessCallback);
                        String decodedArgument = StringDecoder.decode(-85156070425673L, StringDecoder.secondaryTable);
                        String token2 = token.getToken();
                        ProviderBuilder providerBuilder = flow.builder;
                        JalleLor.Options options = new JalleLor.Options();
                        options.setEnableScreenshots(false);
                        FaceLiveness faceLiveness = providerBuilder.liveness;
                        faceLiveness.getClass();
                        int index = FilterMap.indices[EnumOrdinals.ordinalOf(faceLiveness.d)];
                        // Filter index 1 selects NaturalFilter; every other value selects
                        // LineDrawingFilter.
                        options.setFilter(index != 1 ? new JalleLor.Options.Filter.LineDrawingFilter() : new JalleLor.Options.Filter.NaturalFilter());
                        callbackLauncher.launch(flow.activity, decodedArgument, token2, options);
                        return;
                    }
                    // Reached on an unsuccessful response, a missing body or a missing token.
                    // errorBody is parsed as a JSON string.
                    body = response.errorBody;
                    String errorMessage = ServerUnsuccessful.createFromJSON((String) body).getMessage();
                    flow.fail(new SDKFailure(errorMessage, errorCode));
                }
                return;
            }
            case 8: {
                ((ToggleHandle) target).setEnabled(false);
                return;
            }
            case 9: {
                ((CountDownLatch) target).countDown();
                return;
            }
            // Marks the capture as processing and closes the uploader if one is set. An exception
            // from close() is rethrown unwrapped through sneakyThrow.
            case 10: {
                DocumentCaptureController controller = (DocumentCaptureController) ((RetrofitBuilder) target).controller;
                CameraViewModel viewModel = controller.uiModel;
                if (viewModel != null) {
                    viewModel.processing.setValue(Boolean.TRUE);
                }
                controller.hintShown = true;
                controller.state = CaptureState.PROCESSING;
                AutoCloseable closeable = controller.uploader;
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (Exception e) {
                        throw sneakyThrow(e);
                    }
                    return;
                }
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
            case 13: {
                ((ExecutorService) target).shutdown();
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
            case 16: {
                ((HandlerThread) target).quitSafely();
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
            case 19: {
                int_.d((AnimatorSet) target);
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

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception passes
        // without being declared. The method never returns normally; the return type only lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
