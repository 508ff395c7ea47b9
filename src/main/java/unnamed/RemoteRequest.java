/*
 * Carries one string body across a binder as a Parcelable. writeToParcel writes only the body, and
 * CREATOR reads it back in the same order, so a round trip yields an equal body, null included.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RemoteRequest implements Parcelable {
    public static final Parcelable.Creator<RemoteRequest> CREATOR = new Parcelable.Creator<RemoteRequest>() {
        @Override
        public RemoteRequest createFromParcel(Parcel parcel) {
            return new RemoteRequest(parcel.readString());
        }

        @Override
        public RemoteRequest[] newArray(int size) {
            return new RemoteRequest[size];
        }
    };

    public final String body;

    public RemoteRequest(String body) {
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
