/*
 * Joins three callback interfaces for one CameraController. A permission-request hook, an activity
 * result and a value callback each pass the call on to a static CameraController method, with the
 * owner as the first argument.
 */
package com.jallelor.sdk.capture2;

import androidx.activity.result.ActivityResultCallback;

import com.jallelor.sdk.control.BlurView;
import com.jallelor.sdk.utils.callback.ValueCallback2;

public final class PermissionCallbacks implements BlurView.PermissionRequester, ValueCallback2, ActivityResultCallback {
    public final CameraController owner;

    public PermissionCallbacks(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void askForPermissions() {
        CameraController.requestPermissions(owner);
    }

    @Override
    public void onActivityResult(Object result) {
        // A null result throws NullPointerException on unboxing, and a non-Boolean result throws
        // ClassCastException.
        boolean granted = (Boolean) result;
        CameraController.onPermissionResult(owner, granted);
    }

    @Override
    public void call(Object prompt) {
        // A value that is not a PromptMessage throws ClassCastException.
        CameraController.showPrompt(owner, (PromptMessage) prompt);
    }
}
