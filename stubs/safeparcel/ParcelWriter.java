// Stand-in for the services library's safe-parcel writer, in the format SafeParcelReader reads: a
// header int (field id, 0xffff size mark) and a size placeholder that finishHeader fills in.
package safeparcel;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelWriter {
    /** Writes the header of field id and returns the position where its bytes start. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null binder is left out, or written as an empty field when writeNull is set. */
    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, start);
    }
}
