/*
 * Concrete stub that holds a g_2 and registers itself under c_2.b0.
 */
package c;

public final class e_2 extends b_2 {
    final g_2 b;

    public e_2(g_2 handler) {
        this.b = handler;
        attachInterface(this, c_2.b0);
    }
}
