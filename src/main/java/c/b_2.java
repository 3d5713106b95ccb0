/*
 * Binder stub for one incoming call. Code 1 carries a result code and an optional Bundle, which go
 * to the g_2 held by the e_2 subclass.
 */
package c;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class b_2 extends Binder implements c_2 {
    public static final int a = 0;

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        String str = c_2.b0;
        // Calls with codes 1 through 16777215 must carry the c_2.b0 descriptor; otherwise
        // enforceInterface throws SecurityException.
        if ((code >= 1) && (code <= 16777215)) {
            data.enforceInterface(str);
        }
        // For this code, the reply is just the descriptor string.
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }

        if (code == 1) {
            int resultCode = data.readInt();
            // A nonzero int means a Bundle follows; zero means null.
            Bundle resultData = 0 != data.readInt() ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null;
            // The cast relies on every instance being an e_2.
            g_2 errorHandler = ((e_2) this).b;
            // In g_2, b is final and null, so the direct call below is the branch taken.
            if (errorHandler.b != null) {
                errorHandler.b.post(new f_2(errorHandler, resultCode, resultData));
            } else {
                errorHandler.a(resultCode, resultData);
            }
            return true;
        } else {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
