/*
 * Api options with no settable fields, shared through the DEFAULT instance.
 */
package signin;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.Objects;

import com.google.android.gms.common.api.Api;

import common.Equality;

public final class NoOptions implements Api.ApiOptions {
    @RecentlyNonNull
    public static final NoOptions DEFAULT = new NoOptions();

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        Objects.requireNonNull((NoOptions) obj);
        // Every comparison here is of null with null, so any two NoOptions instances are equal.
        return Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is fixed, so every instance has the same hash, which keeps hashCode consistent
        // with equals.
        return Arrays.hashCode(new Object[] {Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
