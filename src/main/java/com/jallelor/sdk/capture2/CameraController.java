package com.jallelor.sdk.capture2;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.jallelor.sdk.PayloadSource;
import com.jallelor.sdk.analysis.AnalysisResult;
import com.jallelor.sdk.control.BlurView;
import com.jallelor.sdk.frame.JalleLorState2;
import com.jallelor.sdk.fullscreen.FullScreenBinding;
import com.jallelor.sdk.progress.CaptureProgress;
import com.jallelor.sdk.settings.DefaultSettings;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The capture screen. IntController, ForController, CaseController and IfController are this
 * Activity locked to one orientation each (see the manifest). It shows the renderer view and the
 * prompt; the engine drives it through the static accessors below and the streams of its
 * {@link CaptureBus}, which the screen collects while it lives.
 */
public class CameraController extends AppCompatActivity {
    /** Intent extra: true allows screenshots of the capture (JalleLor.Options.enableScreenshots). */
    public static final String EXTRA_ENABLE_SCREENSHOTS = "com.jallelor.sdk.enableScreenshots";

    public enum Phase { LIVENESS_SCAN, LIVENESS_FINISH, LIVENESS_SUPPLEMENTARY_FRAME }

    public enum Stage { GPA_SUPPLEMENTARY_FRAME }

    private static final CaptureBus BUS = new CaptureBus();

    public Phase state;
    public Stage stage;
    /** The preview of the frame the engine analyses (jallelor__imageHistogramPreView). */
    public ImageView imageView;
    private BlurView rendererView;
    private TextView promptText;
    private PromptMessage prompt;
    private final MutableSharedFlow<Boolean> stateSink = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    private ActivityResultLauncher<String> permissionLauncher;
    public FullScreenBinding fullScreenBinding;
    public final FaceGuidance controller = new FaceGuidance(this);
    /** True once the engine has the capture and the result is on its way. */
    public final MutableStateFlow<Boolean> resultFlow = StateFlowKt.MutableStateFlow(false);
    public final CaptureProgress currentProgress = new CaptureProgress(status -> {
        showProgress(status);
        return Unit.INSTANCE;
    });
    private Countdown countdown;
    private PageSink pageSink;
    private DefaultSettings settings;
    private CoroutineScope screenScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra(EXTRA_ENABLE_SCREENSHOTS, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        fullScreenBinding = FullScreenBinding.inflate(getLayoutInflater());
        setContentView(fullScreenBinding.getRoot());
        rendererView = fullScreenBinding.rendererView;
        promptText = fullScreenBinding.promptText;
        imageView = fullScreenBinding.histogramPreview;
        countdown = new Countdown(this);
        pageSink = new PageSink(fullScreenBinding.containerFrame);
        settings = new DefaultSettings(this);
        screenScope = CoroutineScopeKt.MainScope();
        fullScreenBinding.closeButton.setOnClickListener(v -> BUS.close(this, screenScope));
        BUS.attach(this, screenScope);
        PermissionCallbacks callbacks = new PermissionCallbacks(this);
        rendererView.setPermissionRequester(callbacks);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), callbacks);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rendererView.post(new DeferredAction(this, 0));
    }

    @Override
    protected void onPause() {
        rendererView.post(new DeferredAction(this, 1));
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        CoroutineScopeKt.cancel(screenScope, null);
        super.onDestroy();
    }

    public final TextView getTextView() {
        return promptText;
    }

    /** The renderer starts; once it runs, the camera gets its preview texture and the claim hears the screen is ready. */
    public static void onStart(CameraController owner) {
        owner.rendererView.onResume();
        if (owner.rendererView.isRunning()) {
            PayloadSource.showPreview(owner.rendererView.getPreviewTexture());
            BUS.sink().tryEmit(JalleLorState2.JalleLorReady.INSTANCE);
        }
    }

    public static void onStop(CameraController owner) {
        owner.rendererView.onPause();
    }

    public static void requestPermissions(CameraController owner) {
        owner.permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /** Without the camera there is no capture: the screen closes. */
    public static void onPermissionResult(CameraController owner, boolean granted) {
        if (granted) {
            onStart(owner);
        } else {
            owner.finish();
        }
    }

    /** Shows the visual text and announces the audible one. */
    public static void showPrompt(CameraController owner, PromptMessage message) {
        owner.prompt = message;
        owner.promptText.setText(message.getVisual());
        String audible = message.getAudible();
        if (audible != null) {
            owner.promptText.announceForAccessibility(audible);
        }
    }

    public static PromptMessage getPrompt(CameraController owner) {
        return owner.prompt;
    }

    public static void setStage(CameraController owner, Stage stage) {
        owner.stage = stage;
    }

    public static BlurView getBlurView(CameraController owner) {
        return owner.rendererView;
    }

    public static BlurView blurView(CameraController owner) {
        return owner.rendererView;
    }

    public static BlurView blurViewFor(CameraController owner) {
        return owner.rendererView;
    }

    /** The streams between the engine and the screen (countdown events, view states). */
    public static CaptureBus eventBus() {
        return BUS;
    }

    public static CaptureBus events() {
        return BUS;
    }

    public static CoroutineScope screenScope(CameraController owner) {
        return owner.screenScope;
    }

    public static Countdown getCountdown(CameraController owner) {
        return owner.countdown;
    }

    public static PageSink pageSink(CameraController owner) {
        return owner.pageSink;
    }

    public static DefaultSettings getSettings(CameraController owner) {
        return owner.settings;
    }

    /** The blur follows the face's scale progress while {@code scope} lives. */
    public static Job startBlurListener(CameraController owner, CoroutineScope scope) {
        return BUS.listenBlur(owner, scope);
    }

    /** The capture is over: the camera stops, the ring stops following the face, the result is awaited. */
    public static void handleResult(CameraController owner) {
        onStop(owner);
        owner.fullScreenBinding.hovalView.stopAnimation();
        owner.resultFlow.setValue(true);
    }

    /** Where the face stands against the face path, shown on the ring. */
    public final void updateFacePath(AnalysisResult result) {
        fullScreenBinding.hovalView.notifyListener(result);
    }

    /** Where the face stands for the capture, shown on the ring (ready plays its animation). */
    public final void updateStatus(AnalysisResult status) {
        fullScreenBinding.hovalView.notifyListener(status);
    }

    /** The scan starts again from fresh frames: no frame preview, the ring back at its start. */
    public final void resetFrames() {
        imageView.setImageDrawable(null);
        currentProgress.setStatus(null);
        fullScreenBinding.hovalView.stopAnimation();
        fullScreenBinding.hovalView.reset();
    }

    /** The face path is captured: the ring stops following the face, the debug overlay goes. */
    public final void finishCapture() {
        fullScreenBinding.hovalView.stopAnimation();
        fullScreenBinding.livenessDebugOverlay.setVisibility(View.GONE);
    }

    /** A face found starts the ring following it; a completed capture fills the ring. */
    private void showProgress(CaptureProgress.Status status) {
        switch (status) {
            case FACE_FOUND:
                fullScreenBinding.hovalView.stopAnimation();
                fullScreenBinding.hovalView.startAnimation();
                break;
            case COMPLETED:
                fullScreenBinding.hovalView.animateProgress(1f, 400L);
                break;
        }
    }

    public static MutableSharedFlow<Boolean> stateSink(CameraController owner) {
        return owner.stateSink;
    }

    /** Back to the start of a capture: no phase, no stage, no prompt, no blur. */
    public static void resetState(CameraController owner) {
        owner.state = null;
        owner.stage = null;
        owner.prompt = null;
        owner.promptText.setText(null);
        owner.rendererView.setInnerBlurProgress(0f);
    }

    /** Stops the renderer and closes the screen. */
    public static void release(CameraController owner) {
        onStop(owner);
        if (!owner.isFinishing()) {
            owner.finish();
        }
    }
}
