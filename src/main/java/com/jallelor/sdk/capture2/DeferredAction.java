/*
 * Wraps a start or stop request for one CameraController as a Runnable, so the change can be
 * queued and run later through the controller's static onStart or onStop hooks.
 */
package com.jallelor.sdk.capture2;

public final class DeferredAction implements Runnable {
    /**
     * Only 0 means start; every other value, negative ones included, means stop.
     */
    public final int kind;
    public final CameraController target;

    public DeferredAction(CameraController owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void run() {
        // Kind 0 starts the controller, any other kind stops it.
        switch (kind) {
            case 0:
                CameraController.onStart(target);
                return;
            default:
                CameraController.onStop(target);
                return;
        }
    }
}
