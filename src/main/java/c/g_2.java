/*
 * Parcelable result receiver. Writing one sends a binder, an e_2 created on first write and reused
 * afterwards; reading it back gives a g_2 whose c_4 reaches the sender. Incoming results reach a,
 * which does nothing here unless a subclass overrides it.
 */
package c;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class g_2 implements Parcelable {
    public static final Parcelable.Creator<g_2> CREATOR = new d_2(0);

    final boolean a = false;
    final Handler b = null;
    public c_2 c_4;

    public void a(int resultCode, Bundle resultData) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel outParcel, int flags) {
        // Synchronized so that concurrent writes create only one e_2.
        synchronized (this) {
            if (this.c_4 == null) {
                this.c_4 = new e_2(this);
            }
            outParcel.writeStrongBinder(this.c_4.asBinder());
        }
    }

    public g_2(Parcel in) {
        c_2 remoteReceiver = null;

        IBinder binder = in.readStrongBinder();
        int flags = b_2.a;
        // A null binder leaves c_4 null.
        if (binder != null) {
            IInterface iInterface = binder.queryLocalInterface(c_2.b0);
            // In the same process the lookup returns the c_2 itself, so calls are direct;
            // otherwise the raw binder is wrapped in a new a_2.
            if ((iInterface != null) && ((iInterface instanceof c_2))) {
                remoteReceiver = (c_2) iInterface;
            } else {
                a_2 binderProxy;
                binderProxy = new a_2();
                binderProxy.a = binder;
                remoteReceiver = binderProxy;
            }
        }
        this.c_4 = remoteReceiver;
    }
}
