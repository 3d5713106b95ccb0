/*
 * Single-method callback that passes one untyped result to its receiver.
 */
package app.pool2;

public interface ResultCallback {
    void accept(Object obj);
}
