/*
 * Writes the package's parcelables to a Parcel and reads them back through their CREATORs. One
 * parcel is written by hand in the header-per-field layout and includes a field that neither
 * reader knows. A further check shows that NativeAdOptions copies its builder's values at
 * construction.
 */
package ads.nativeads

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import client.AppEventListenerProxy
import client.AppEventListenerStub
import media.VideoOptions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import safeparcel.ParcelWriter

@RunWith(RobolectricTestRunner::class)
class ParcelsTest {
    /**
     * Writing leaves the parcel's position at its end, so the position is rewound to the start
     * before the creator reads.
     */
    private fun read(parcel: Parcel, creator: Parcelable.Creator<*>) = creator.createFromParcel(parcel.apply { setDataPosition(0) })
    private fun roundTrip(value: Parcelable, creator: Parcelable.Creator<*>) =
        read(Parcel.obtain().also { value.writeToParcel(it, 0) }, creator)

    @Test
    fun parcelsReadBackThroughTheirCreators() {
        val binder = Binder()
        val options = roundTrip(NativeAdOptionsParcel(true, binder), NativeAdOptionsParcel.CREATOR) as NativeAdOptionsParcel
        assertTrue(options.startMuted)
        assertSame(binder, options.binder)
        // A local stub listener is expected back as the very same object, not as a proxy.
        val local = object : AppEventListenerStub() {}
        val event = roundTrip(AppEventParcel(true, local, binder), AppEventParcel.CREATOR) as AppEventParcel
        assertTrue(event.enabled)
        assertSame(local, event.listener)
        assertSame(binder, event.binder)
    }

    @Test
    fun unknownFieldsAreSkippedAndAbsentOnesStayUnset() {
        val parcel = Parcel.obtain()
        // The outer header wraps every field, and finishHeader on it later records the total
        // length.
        val start = ParcelWriter.beginHeader(parcel, 20293)
        // Field 9 holds a string that neither creator reads. Its own header records its length, so
        // a reader can skip past it.
        val unknown = ParcelWriter.beginHeader(parcel, 9)
        parcel.writeString("from a newer writer")
        ParcelWriter.finishHeader(parcel, unknown)
        parcel.writeInt(4 shl 16 or 7)
        parcel.writeInt(42)
        val remote = Binder()
        ParcelWriter.writeBinder(parcel, 2, remote, false)
        // Field 3 is written as a null binder.
        ParcelWriter.writeBinder(parcel, 3, null, true)
        ParcelWriter.finishHeader(parcel, start)

        // The enabled field is absent, so it keeps false. Field 2 holds a binder that is not a
        // local stub, so it comes back wrapped in a proxy. Field 3, written as null, leaves binder
        // null.
        val event = read(parcel, AppEventParcel.CREATOR) as AppEventParcel
        assertFalse(event.enabled)
        assertNull(event.binder)
        assertTrue(event.listener is AppEventListenerProxy)
        assertSame(remote, event.listener!!.asBinder())
        // The same bytes are read again from the start by the other creator. It takes field 2 as
        // its binder, and startMuted, which is absent, stays false.
        val options = read(parcel, NativeAdOptionsParcel.CREATOR) as NativeAdOptionsParcel
        assertFalse(options.startMuted)
        assertSame(remote, options.binder)
    }

    @Test
    fun nativeAdOptionsKeepsTheBuilderValuesItWasMadeWith() {
        // The builder is changed after construction to show that the options kept their own
        // copies. imageOrientation, never set, reads -1.
        val builder = NativeAdOptions.Builder().apply { requestMultipleImages = true; videoOptions = VideoOptions() }
        val options = NativeAdOptions(builder)
        builder.requestMultipleImages = false
        builder.videoOptions = null
        assertTrue(options.requestMultipleImages)
        assertEquals(-1, options.imageOrientation)
        assertNotNull(options.videoOptions)
    }
}
