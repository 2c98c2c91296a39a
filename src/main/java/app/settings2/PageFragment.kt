/*
 * Provides one settings page with a size bar and an opacity bar, for either the controller panel
 * or the target as chosen by the "page" argument. setupContent attaches both bar listeners and
 * then loads the stored values through refreshPreviews. A user's change updates the labels and
 * goes to listener together with the page type, while loaded values only update the labels.
 */
package app.settings2

import android.widget.SeekBar
import android.widget.TextView
import app.settings.ConfigRepository
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.autotap.R

/**
 * The size and opacity of one thing: the "page" argument 0 is the controller panel, 1 the target.
 * Changes made by the user go to the listener with that type.
 */
class PageFragment : BaseSettingsFragment() {
    companion object {
        const val MIN_SIZE = 20
        const val MIN_OPACITY = 10
    }

    var listener: ResizeCallback? = null
    private val type get() = requireArguments().getInt("page")

    override fun getLayoutId() = R.layout.fragment_page

    override fun initViews() {}

    override fun setupContent() {
        val sizeBar = rootView.findViewById<SeekBar>(R.id.seek_size)
        // Progress is the size minus MIN_SIZE, so the bar runs from 20 px up to a third of the
        // screen width. For a 1080 px screen, max is 340 and sizes go from 20 to 360.
        sizeBar.max = MainActivity.screenWidth / 3 - MIN_SIZE
        sizeBar.setOnSeekBarChangeListener(Listener { progress ->
            val size = progress + MIN_SIZE
            // The other bar's current value is read back so both labels stay in step.
            showValues(size, currentOpacity())
            listener?.onTargetSizeChanged(type, size)
        })
        rootView.findViewById<SeekBar>(R.id.seek_opacity).setOnSeekBarChangeListener(Listener { progress ->
            val opacity = (progress + MIN_OPACITY) / 100f
            showValues(currentSize(), opacity)
            listener?.onOpacityChanged(type, opacity)
        })
        // This runs after the listeners are attached, and Listener ignores changes that do not
        // come from the user, so loading the stored values reports nothing to listener.
        refreshPreviews()
    }

    /** Shows the stored size and opacity of this page's thing. */
    fun refreshPreviews() {
        val size = if (type == 0) ConfigRepository.panelSize else ConfigRepository.targetSize
        val opacity = if (type == 0) ConfigRepository.panelOpacity else ConfigRepository.targetOpacity
        // A stored size below MIN_SIZE would give negative progress, which SeekBar clamps to 0.
        rootView.findViewById<SeekBar>(R.id.seek_size).progress = size - MIN_SIZE
        // A stored opacity of 0.5 becomes progress 40, the inverse of the mapping in setupContent.
        rootView.findViewById<SeekBar>(R.id.seek_opacity).progress = (opacity * 100).toInt() - MIN_OPACITY
        showValues(size, opacity)
    }

    private fun currentSize() = rootView.findViewById<SeekBar>(R.id.seek_size).progress + MIN_SIZE

    private fun currentOpacity() = (rootView.findViewById<SeekBar>(R.id.seek_opacity).progress + MIN_OPACITY) / 100f

    private fun showValues(size: Int, opacity: Float) {
        val name = if (type == 0) "Controller size" else "Target size"
        rootView.findViewById<TextView>(R.id.tv_size_value).text = "$name: $size px"
        rootView.findViewById<TextView>(R.id.tv_opacity_value).text = "Opacity: ${(opacity * 100).toInt()}%"
    }

    /** Reports only what the user changes, not the values that refreshPreviews sets. */
    private class Listener(private val onChange: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) onChange(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
