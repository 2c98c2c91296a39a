/*
 * Reads fields until the parcel position reaches end, keeping field 1 as startMuted and field 2 as
 * the binder, then builds a NativeAdOptionsParcel.
 */
package ads.nativeads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NativeAdOptionsParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        IBinder binder = null;
        boolean startMuted = false;
        // A missing field keeps false or null, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char field = (char) header;
            if (field == 1) {
                startMuted = SafeParcelReader.k(parcel, header);
            } else if (field != 2) {
                // Any other id goes to q with its header and is not kept.
                SafeParcelReader.q(parcel, header);
            } else {
                binder = SafeParcelReader.m(parcel, header);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new NativeAdOptionsParcel(startMuted, binder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new NativeAdOptionsParcel[size];
    }
}
