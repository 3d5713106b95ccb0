package com.jallelor.sdk.capture2;

import android.Manifest;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.jallelor.sdk.ResourceIds;
import com.jallelor.sdk.control.BlurView;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The capture screen. IntController, ForController, CaseController and IfController are this
 * Activity locked to one orientation each (see the manifest). It shows the renderer view and the
 * prompt; the engine drives it through the static accessors below.
 */
public class CameraController extends AppCompatActivity {
    /** Intent extra: true allows screenshots of the capture (JalleLor.Options.enableScreenshots). */
    public static final String EXTRA_ENABLE_SCREENSHOTS = "com.jallelor.sdk.enableScreenshots";

    public enum Phase { LIVENESS_SCAN, LIVENESS_FINISH, LIVENESS_SUPPLEMENTARY_FRAME }

    public enum Stage { GPA_SUPPLEMENTARY_FRAME }

    public Phase state;
    public Stage stage;
    /** The preview of the frame the engine analyses (jallelor__imageHistogramPreView). */
    public ImageView imageView;
    private BlurView rendererView;
    private TextView promptText;
    private PromptMessage prompt;
    private final MutableSharedFlow<Boolean> stateSink = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    private ActivityResultLauncher<String> permissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra(EXTRA_ENABLE_SCREENSHOTS, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(ResourceIds.layout.activity_full_screen);
        rendererView = findViewById(ResourceIds.id.jallelor__rendererView);
        promptText = findViewById(ResourceIds.id.jallelor__promptTextView);
        imageView = findViewById(ResourceIds.id.jallelor__imageHistogramPreView);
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

    public final TextView getTextView() {
        return promptText;
    }

    public static void onStart(CameraController owner) {
        owner.rendererView.onResume();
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
