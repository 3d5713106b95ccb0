/*
 * Binder interface; its descriptor b0 is the literal with '$' replaced by '.'.
 */
package c;

import android.os.IInterface;

public interface c_2 extends IInterface {
    String b0 = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
