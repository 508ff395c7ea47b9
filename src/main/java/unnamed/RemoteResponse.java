package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a single string body as a Parcelable response. The string is written on its own and read
 * back by CREATOR, so a parcel round trip keeps the body, including null.
 */
public final class RemoteResponse implements Parcelable {
    public static final Parcelable.Creator<RemoteResponse> CREATOR = new Parcelable.Creator<RemoteResponse>() {
        @Override
        public RemoteResponse createFromParcel(Parcel parcel) {
            return new RemoteResponse(parcel.readString());
        }

        @Override
        public RemoteResponse[] newArray(int size) {
            return new RemoteResponse[size];
        }
    };

    public final String body;

    public RemoteResponse(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.body);
    }
}
