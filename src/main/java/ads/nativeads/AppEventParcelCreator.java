/*
 * Rebuilds an AppEventParcel by reading tagged fields until the parcel position reaches end, then
 * passing them to its constructor.
 */
package ads.nativeads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        boolean enabled = false;
        IBinder listenerBinder = null;
        IBinder binder = null;
        // Fields may arrive in any order. An id seen twice keeps its last value, and a missing id
        // leaves its default of false or null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char field = (char) header;
            if (field != 1) {
                if (field != 2) {
                    if (field != 3) {
                        // Ids other than 1, 2 and 3 are handed to q with their header and are not
                        // stored.
                        SafeParcelReader.q(parcel, header);
                    } else {
                        binder = SafeParcelReader.m(parcel, header);
                    }
                } else {
                    listenerBinder = SafeParcelReader.m(parcel, header);
                }
            } else {
                enabled = SafeParcelReader.k(parcel, header);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new AppEventParcel(enabled, listenerBinder, binder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AppEventParcel[size];
    }
}
