/*
 * Holds a binder, its interface descriptor and an int kind for subclasses, and sends parcels
 * through the binder synchronously.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxyBase {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public RemoteProxyBase(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    /** Sends data under code, recycles it and returns the reply, read past the service's exception header. */
    public final Parcel transact(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            // Throws any exception the service wrote ahead of its result; on success the reply is
            // left positioned at the result.
            reply.readException();
        } catch (RemoteException e) {
            // A failed transaction gives the caller no reply, so the reply is recycled before the
            // RemoteException is rethrown unchecked.
            reply.recycle();
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
        // The caller owns the returned reply and must recycle it.
        return reply;
    }
}
