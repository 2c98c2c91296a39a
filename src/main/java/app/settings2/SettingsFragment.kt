/*
 * Main settings screen. It hosts three pages in a ViewPager2: two PageFragment instances told
 * apart by their page argument, and a CustomPanelFragment for actions. It also shows live previews
 * of the control panel and the target. The pages report edits back through ResizeCallback and
 * OnActionsChangedListener. Each handler writes the value to ConfigRepository, saves it under a
 * preferences key and updates the matching preview. In these callbacks, type 0 means the panel and
 * any other value means the target. Reset goes through the same store, save and refresh path, and
 * destroying the fragment sends hide_all to the service.
 */
package app.settings2

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ActionListBuilder
import app.analytics.AnalyticsLogger
import app.settings.ConfigRepository
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel
import com.obnorio.autoclicker.view.ControllerViewPreview
import com.obnorio.autoclicker.view.PointView
import com.obnorio.autoclicker.view.StopPanel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dispatch.TaskRunnable
import overlay.PathView
import tabs.TabConfigStrategy

class SettingsFragment : BaseSettingsFragment(), ResizeCallback, OnActionsChangedListener {


    companion object {
        const val defaultIndex=0
    }

    /**
     * Every access checks isInitialized first, so updates made before it is assigned simply skip
     * it.
     */
    lateinit var curveView : PathView
    /**
     * Created once per SettingsFragment instance. The page argument, 0 or 1, is what distinguishes
     * the two PageFragment instances.
     */
    private val firstPageFragment = Bundle().let { args ->
        args.putInt("page", 0)
        PageFragment().apply { arguments = args }
    }
    private val secondPageFragment = Bundle().let { args ->
        args.putInt("page", 1)
        PageFragment().apply { arguments = args }
    }
    private val actionListFragment= CustomPanelFragment()


    /**
     * Pushes every stored appearance value into the previews: panel width and opacity, the action
     * items at half the panel width, and target size and opacity.
     */
    private fun refreshPreviews(){
        val controllerBarPreview =rootView.findViewById<ControllerViewPreview>(
            R.id.controller_bar
        )
        val panelSize = ConfigRepository.panelSize
        val params = controllerBarPreview.layoutParams
        params.width = panelSize
        controllerBarPreview.layoutParams = params
        // This is the same controller_bar view as above, looked up again only to set its alpha.
        rootView.findViewById<LinearLayout>(R.id.controller_bar).apply {
            alpha = ConfigRepository.panelOpacity
        }

        rootView.findViewById<ControllerViewPreview>(R.id.controller_bar).apply {
            // Passes a copy of the list, so the preview does not hold ConfigRepository's own list
            // object.
            refreshActions(ArrayList(ConfigRepository.actions))
            // A panel 200 px wide gives items 100 px wide. Integer division means 201 px also
            // gives 100 px.
            adapter.itemWidth = panelSize / 2
            adapter.notifyDataSetChanged()
        }

        rootView.findViewById<PointView>(
            R.id.target_preview
        ).apply {
            resize(ConfigRepository.targetSize)
            alpha=ConfigRepository.targetOpacity
        }
        if (::curveView.isInitialized) {
            curveView.resize(ConfigRepository.targetSize)
            curveView.alpha=ConfigRepository.targetOpacity
        }
    }

    /**
     * Keeps the list in memory, saves it as JSON under default_actions_v3 and redraws the panel
     * preview. Item width is left unchanged here.
     */
    override fun onActionsChanged(actions: ArrayList<ActionModel>) {
        ConfigRepository.actions = actions
        settings.preferencesHelper.put("default_actions_v3",MyApp.gson.toJson(actions))
        rootView.findViewById<ControllerViewPreview>(R.id.controller_bar).apply {
            refreshActions(actions)
        }
    }

    /**
     * Type 0 resizes the panel item width to size / 2, saved as panel_size. Any other type resizes
     * the target preview and, once it is assigned, the curve view.
     */
    override fun onTargetSizeChanged(type: Int, size: Int) {
       if (type==0){
           ConfigRepository.panelSize = size
            settings.preferencesHelper.put("panel_size",size)
            rootView.findViewById<ControllerViewPreview>(R.id.controller_bar).apply {
                adapter.itemWidth = size / 2
                adapter.notifyDataSetChanged()
            }

        }else{
            ConfigRepository.targetSize = size
            settings.preferencesHelper.put("target_size",size)
            rootView.findViewById<PointView>(R.id.target_preview).apply {
                resize(size)
            }
            if (::curveView.isInitialized) curveView.run {
                resize(size)
            }

        }

    }

    /**
     * Uses the same type split as onTargetSizeChanged, applied to opacity: 0 sets the panel,
     * anything else sets the target and the curve view.
     */
    override fun onOpacityChanged(type: Int, opacity: Float) {
        if (type==0){
            ConfigRepository.panelOpacity = opacity
            settings.preferencesHelper.put("panel_opacity",opacity)
            rootView.findViewById<ControllerViewPreview>(R.id.controller_bar).run {
                alpha = opacity
            }

        } else{
            ConfigRepository.targetOpacity = opacity
            settings.preferencesHelper.put("target_opacity",opacity)
            rootView.findViewById<PointView>(R.id.target_preview).run {
                alpha = opacity
            }
            if (::curveView.isInitialized) curveView.run {
                alpha = opacity
            }
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.reset_setting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun initViews() {

    }

    /**
     * Listeners are assigned before the pager adapter is attached, so each page already has its
     * callback by the time the pager can create it.
     */
    override fun setupContent() {
        configureActionBar("Settings", true)
        actionListFragment.listener=this

        firstPageFragment.listener=this
        secondPageFragment.listener=this
        val showTimer = settings.isShowTimer()
        // The stop panel controls are visible only while the timer setting is on.
        rootView.findViewById<StopPanel>(R.id.stop_panel).setControlsVisible(showTimer)
        rootView.findViewById<ViewPager2>(R.id.pager).run {
            adapter= SettingsPagerAdapter(arrayListOf(firstPageFragment, secondPageFragment, actionListFragment), childFragmentManager, lifecycle)
        }
        rootView.findViewById<TabLayout>(R.id.tab_layout).run {

            TabLayoutMediator(this, rootView.findViewById<ViewPager2>(R.id.pager), TabConfigStrategy()).attach()
        }
        // refreshPreviews runs immediately (below) and again after the view's next layout pass.
        // The layout_preview view also posts a TaskRunnable that is given this fragment.
        rootView.post { refreshPreviews() }
        rootView.findViewById<View>(R.id.layout_preview).post(TaskRunnable(this))
        refreshPreviews()
    }

    override fun getLayoutId(): Int{
        return R.layout.fragment_common_setting
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.reset_setting_action) {
            AnalyticsLogger.logEvent("reset_setting_action")
            // Restore the default appearance of the panel and the target
            ConfigRepository.targetOpacity = 1f
            settings.preferencesHelper.put("target_opacity",1f)
            ConfigRepository.panelOpacity = 1f
            settings.preferencesHelper.put("panel_opacity",1f)
            // Default sizes come from MainActivity.unitWidth for the target and
            // MainActivity.scaledWidth for the panel.
            ConfigRepository.targetSize = MainActivity.unitWidth
            settings.preferencesHelper.put("target_size",MainActivity.unitWidth)
            ConfigRepository.panelSize = MainActivity.scaledWidth
            settings.preferencesHelper.put("panel_size", MainActivity.scaledWidth)
            refreshPreviews()
            // Only pages whose view currently exists are refreshed.
            if (firstPageFragment.view!=null){
                firstPageFragment.refreshPreviews()
            }
            if (secondPageFragment.view!=null){
                secondPageFragment.refreshPreviews()
            }

            val list = ArrayList<ActionModel>()
            // If the action page has a view, its list is replaced in place and refreshed after a
            // delay, and this method does not call onActionsChanged itself. Otherwise, the default
            // list goes straight through onActionsChanged, which saves it and updates the preview.
            if (actionListFragment.view!=null){
                with(actionListFragment){
                    actionList.clear()
                    actionList.addAll(ActionListBuilder.create(requireContext()))
                    refreshListDelayed()
                }
            }else{
                list.addAll(ActionListBuilder.create(requireContext()))
                onActionsChanged(list)
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Sends hide_all to the service when settings is destroyed, but only while the
        // accessibility service is enabled.
        hideAll()
        super.onDestroy()
    }


}
