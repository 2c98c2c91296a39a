/*
 * Keeps one static WeakHashMap from View to ViewAttributes, so the map's keys do not keep their
 * views alive.
 */
package ads.nativeads;

import android.view.View;

import java.util.WeakHashMap;

@Deprecated
public final class ViewAttributes {

    public static final WeakHashMap<View, ViewAttributes> map = new WeakHashMap<>();
}
