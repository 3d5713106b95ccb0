/*
 * Runnable that hands one stored result code and Bundle to g_2.a, for posting to a Handler.
 */
package c;

import android.os.Bundle;

public final class f_2 implements Runnable {
    final g_2 c;
    final int a;
    final Bundle b;

    public f_2(g_2 handler, int resultCode, Bundle resultData) {
        this.c = handler;
        this.a = resultCode;
        this.b = resultData;
    }

    @Override
    public final void run() {
        this.c.a(this.a, this.b);
    }
}
