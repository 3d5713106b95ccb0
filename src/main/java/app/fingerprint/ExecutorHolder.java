/*
 * Holds one process-wide cached thread pool created at class load; it starts threads on demand and
 * reuses idle ones.
 */
package app.fingerprint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
    public static final ExecutorService executor;

    static {
        ExecutorService cachedThreadPoolExecutor = Executors.newCachedThreadPool();
        executor = cachedThreadPoolExecutor;
    }
}
