/*
 * Adapts a Kotlin Function0 to Callable so it can run wherever a Callable is accepted. Mode 0
 * invokes the function and returns its value unchanged. Any other mode throws
 * IllegalArgumentException naming it, so mode 2 gives the message "mode 2".
 */
package app.fingerprint;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class DeferredTask implements Callable {
    public final int mode;
    public final Object target;

    public DeferredTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return ((Function0) this.target).invoke();
            default:
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
