/*
 * Writes a start-muted flag and an optional binder as fields 1 and 2. NativeAdOptionsParcelCreator
 * reads these back into the same constructor.
 */
package ads.nativeads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class NativeAdOptionsParcel extends BaseParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<NativeAdOptionsParcel> CREATOR = new NativeAdOptionsParcelCreator();
    public final boolean startMuted;

    @Nullable
    public final IBinder binder;

    public NativeAdOptionsParcel(boolean startMuted, @Nullable IBinder binder) {
        this.startMuted = startMuted;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // start marks where the header began and is handed to finishHeader, so every field write
        // must sit between these two calls.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 header with a 4-byte value
        parcel.writeInt(262145);
        // The boolean is stored as the int 1 or 0.
        parcel.writeInt(this.startMuted ? 1 : 0);
        ParcelWriter.writeBinder(parcel, 2, this.binder, false);
        ParcelWriter.finishHeader(parcel, start);
    }
}
