/*
 * Checks this package's AdView layout under Robolectric. A child view is centred within the width
 * the view is given. When no child is visible, the view measures itself to its AdSize, converted
 * from dp to pixels.
 */
package ads

import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec
import com.google.android.gms.ads.AdSize
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val exactly320 = MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY)
    private val upTo1000 = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST)

    @Test
    fun centresItsChildAndOtherwiseTakesTheAdSize() {
        val adView = AdView(app)
        val child = View(app)
        adView.addView(child, ViewGroup.LayoutParams(300, 50))
        // With an exact width of 320 pixels and a child 300 pixels wide, the spare 20 pixels split
        // evenly, so the child spans from 10 to 310.
        adView.measure(exactly320, upTo1000)
        adView.layout(0, 0, 320, adView.measuredHeight)
        assertEquals(10, child.left)
        assertEquals(310, child.right)

        // Once the child is gone and up to 1000 pixels are allowed, the ad size alone sets the
        // measurement: 320 by 50, each multiplied by the display density.
        child.visibility = View.GONE
        adView.setAdSize(AdSize(320, 50))
        adView.measure(upTo1000, upTo1000)
        val density = app.resources.displayMetrics.density
        assertEquals((320 * density).toInt(), adView.measuredWidth)
        assertEquals((50 * density).toInt(), adView.measuredHeight)
    }
}
