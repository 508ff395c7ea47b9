/*
 * Client-side binder proxy: sendRequest puts a callback binder and a request into one transaction
 * with code 3 and reads back an optional response.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class RemoteServiceProxy extends RemoteProxyBase {
    public final RemoteResponse sendRequest(CallbackBinder callbackBinder, RemoteRequest request) {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(descriptor);
        int marker = ParcelConstants.DEFAULT;
        parcelObtain.writeStrongBinder(callbackBinder);
        // The 1 flags the request as present, so request must not be null.
        parcelObtain.writeInt(1);
        request.writeToParcel(parcelObtain, 0);
        Parcel reply = transact(parcelObtain, 3);
        Parcelable.Creator<RemoteResponse> creator = RemoteResponse.CREATOR;
        // A leading 0 marks a null response.
        RemoteResponse response = (RemoteResponse) (reply.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(reply));
        reply.recycle();
        return response;
    }

    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
