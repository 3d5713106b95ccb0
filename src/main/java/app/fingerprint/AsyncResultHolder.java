/*
 * Groups three fields: a latch that opens after a single countDown, a cache constructed with 15,
 * and a volatile result string whose writes other threads see.
 */
package app.fingerprint;

import java.util.concurrent.CountDownLatch;

public final class AsyncResultHolder {
    public final CountDownLatch latch;

    public final caching.Cache buffer;
    public volatile String result;

    public AsyncResultHolder() {
        this.latch = new CountDownLatch(1);
        this.buffer = new caching.Cache(15);
    }
}
