/*
 * Shows the device's audio paths in a list that can switch between list types, with the chosen
 * type kept in mode. onViewCreated builds the adapter and the swipe/drag helper, fills the
 * adapter's shared drawable cache and registers this fragment as the adapter's listener. It then
 * observes the view model and loads the active paths, from the service first when it is bound. The
 * adapter reads the rows for the current mode back through currentPaths. Reordering
 * (handleMessage) and removal (onAudioDeviceSelected) hand a new active list to the view model.
 */
package com.milalia.eptt.android.eschatwidget

import app.channellist.adapter.AudioPathAdapter
import app.channellist.adapter.AudioPathView
import v4.AudioDeviceItem
import app.binding.RecyclerConstraintBinding
import app.tunables.UiTunables
import app.injection.ServiceBinder
import layout.LayoutUtils
import androidx.appcompat.content.res.AppCompatResources
import app.touch.AudioPathSwipeCallback
import ui.setVisibleIf
import app.util4.AppUtils

import android.os.Bundle
import android.os.Message
import com.milalia.eptt.android.common.AudioDevice
import app.callwidget.AudioPaths
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.domain.audiopath.`AudioPathList$Type`
import com.milalia.eptt.android.util.view.LinearLayoutManagerWithSmoothScroller
import com.milalia.eptt.android.viewmodel.AudioPathViewModel
import com.milalia.eptt.jcommon.Debugger

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

open class AudioPathWidgetFragment : ESChatDaggerFragment(), AudioPathView {

    /**
     * Assigned in onCreateView and read by onViewCreated, setMode, onConfigurationChanged and
     * onDestroyView; as a lateinit, any read before onCreateView throws.
     */
    lateinit var binding: RecyclerConstraintBinding
    var apwList: RecyclerView? = null
    lateinit var viewAdapter : AudioPathAdapter
    /**
     * Starts as UNINITIALIZED until setMode stores a type; currentPaths uses it to choose between
     * the available and the active list.
     */
    @JvmField var mode: `AudioPathList$Type` = `AudioPathList$Type`.UNINITIALIZED

    @Inject lateinit var uiTunables : UiTunables
    val viewModel by viewModels<AudioPathViewModel>{viewModelFactory}
    /**
     * Built once per fragment instance with this fragment; setMode changes its dragDirs and
     * onPause cancels its swipeHelper.
     */
    val pathController = AudioPathSwipeCallback(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        Debugger.i("APWF", "onViewCreated")
        apwList = binding.apwList
        // The compact flag is read only here, so the adapter keeps that value for the life of this
        // view.
        viewAdapter = AudioPathAdapter(UiTunables.isCompactMode())

        // Returning false consumes nothing, so touches still reach the list's scrolling and the
        // item touch helper.
        apwList?.setOnTouchListener { _, _ -> false }

        val itemTouchHelper = ItemTouchHelper(pathController)
        itemTouchHelper.attachToRecyclerView(apwList)

        with (apwList!!) {
            layoutManager = LinearLayoutManagerWithSmoothScroller()

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            AppUtils.addLinearItemDecoration(this)
            adapter = viewAdapter

            requestFocus()
        }

        // Preload the icon drawables shared by the adapter
        context?.run {
            AudioPathAdapter.drawableCache[2131231022] = AppCompatResources.getDrawable(this, 2131231022)
            AudioPathAdapter.drawableCache[2131231033] = AppCompatResources.getDrawable(this, 2131231033)
            AudioPathAdapter.drawableCache[2131231030] = AppCompatResources.getDrawable(this, 2131231030)
            AudioPathAdapter.drawableCache[2131231015] = AppCompatResources.getDrawable(this, 2131231015)
            AudioPathAdapter.drawableCache[2131231018] = AppCompatResources.getDrawable(this, 2131231018)
            AudioPathAdapter.drawableCache[2131231011] = AppCompatResources.getDrawable(this, 2131231011)
            AudioPathAdapter.drawableCache[2131231031] = AppCompatResources.getDrawable(this, 2131231031)
            AudioPathAdapter.drawableCache[2131231016] = AppCompatResources.getDrawable(this, 2131231016)
            AudioPathAdapter.drawableCache[2131231019] = AppCompatResources.getDrawable(this, 2131231019)
            AudioPathAdapter.drawableCache[2131231012] = AppCompatResources.getDrawable(this, 2131231012)
            AudioPathAdapter.drawableCache[2131231032] = AppCompatResources.getDrawable(this, 2131231032)
            AudioPathAdapter.drawableCache[2131231017] = AppCompatResources.getDrawable(this, 2131231017)
            AudioPathAdapter.drawableCache[2131231020] = AppCompatResources.getDrawable(this, 2131231020)
            AudioPathAdapter.drawableCache[2131231013] = AppCompatResources.getDrawable(this, 2131231013)
        }
        // This must come before the first setMode, which gets its rows through the adapter's
        // listeners; with no listener registered, modePaths stays null and no rows are loaded.
        viewAdapter.handler.addListener(this)

        setMode(`AudioPathList$Type`.ACTIVE)
        // A change to the active paths only redraws the current rows.
        viewModel.activePathLive.observe(viewLifecycleOwner) { viewAdapter.notifyDataSetChanged() }
        // Path state changes rerun setMode with the current mode; when that mode already matches
        // the adapter's list type, only the visibility is reset, so the list is shown and the
        // empty text is hidden.
        viewModel.pathStateLive.observe(viewLifecycleOwner) { setMode(mode) }

        with(viewModel.audioPathUseCase) {

            // Paths reported by the running service, if it is bound
            val sdkPaths = if (ServiceBinder.bound) {
                // If any link in the chain is null, or the service is not bound, sdkPaths is null
                // and the paths are not updated from the service.
                ServiceBinder.service?.service?.chatManager?.audioRouteManager?.devices as ArrayList<AudioDevice>?
            } else {
                null
            }

            if (sdkPaths != null) {
                Debugger.v("APUC", "getPaths size=${sdkPaths.size}")
                setPathsFromSdk(sdkPaths)
            }

            // Entries are indexed by the ordinal of the list type; with no ACTIVE entry this block
            // is skipped.
            pathsByType[`AudioPathList$Type`.ACTIVE.ordinal]?.let { paths ->
                Debugger.i("APWF", "${mode.name} ${paths.items.map { context?.getString(it.title) }}")

                setMode(`AudioPathList$Type`.ACTIVE)
                // An empty ACTIVE list leaves whatever rows the adapter already holds.
                if (paths.items.isNotEmpty()) {
                    viewAdapter.setListData(paths.items, false)
                }
            }
        }
    }

    fun setMode(mode : `AudioPathList$Type`) {
        Debugger.i("APWF", "mode=${mode.name}")
        this.mode = mode
        // Up/down dragging (UP | DOWN) is only enabled for the active list
        pathController.dragDirs = if (pathController.fragment.mode == `AudioPathList$Type`.ACTIVE) 3 else 0
        var isEmptyList = false

        Debugger.i("APWA", "setMode mode=${mode.name}")
        // List data is replaced only when the mode differs from the type the adapter is already
        // showing.
        if (mode != viewAdapter.listType) {
            viewAdapter.listType = mode
            var modePaths: CopyOnWriteArrayList<AudioDeviceItem>? = null
            // With several listeners, the paths from the last one win; with none, modePaths stays
            // null and isEmptyList stays false.
            viewAdapter.handler.forEachListener { modePaths = it.currentPaths(); Unit }
            modePaths?.let {
                if (it.isNotEmpty()) {
                    viewAdapter.setListData(it, false)
                } else {
                    Debugger.i("APWA", "clearListData")
                    viewAdapter.setListData(CopyOnWriteArrayList(), false)
                    isEmptyList = true
                }
            }
        }
        // Example: switching to AVAILABLE with no available paths loads an empty list, so
        // tvNoDevices is shown and the list is hidden.
        binding.tvNoDevices.setVisibleIf(isEmptyList)
        binding.apwList.setVisibleIf(!isEmptyList)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The binding uses the fragment's own inflater, not the parameter, and no container; it
        // must exist before onViewCreated reads binding.apwList.
        binding = RecyclerConstraintBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The rows are rebound only after the root view has been laid out under the new
        // configuration.
        LayoutUtils.afterLayout(binding.apwRoot, null) { viewAdapter.notifyDataSetChanged() }
    }

    override fun onDestroyView() {
        // Note keep this before super()
        binding.S()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (ServiceBinder.bound) {
            // This removes a pending swipeHelper callback from the chat manager's handler so that
            // it does not run while the fragment is paused; nothing is removed when the service is
            // not bound.
            ServiceBinder.service?.service?.chatManager?.handler?.removeCallbacks(pathController.swipeHelper)
        }
    }

    /**
     * The paths the list shows in the current mode (asked through the adapter's listener list):
     * the available paths in AVAILABLE mode, the active paths in every other mode; an empty list
     * while the view model has posted none.
     */
    @Suppress("UNCHECKED_CAST")
    override fun currentPaths(): CopyOnWriteArrayList<AudioDeviceItem> {
        val paths = viewModel.activePathLive.value
        val list = if (mode == `AudioPathList$Type`.AVAILABLE) paths?.availablePaths else paths?.activePaths
        // The cast keeps a null list as null, so a missing value or a missing list falls through
        // to a new empty list.
        return (list as CopyOnWriteArrayList<AudioDeviceItem>?) ?: CopyOnWriteArrayList()
    }

    /** The adapter's list changed (a path was dragged to a new place): the new order becomes the active paths. */
    override fun handleMessage(msg: Message): Boolean {
        // The adapter's items are passed in the order they now have.
        viewModel.updateActivePaths(viewAdapter.items)
        return true
    }

    /**
     * The remove button of a removable device that is no longer available: the device leaves the
     * active paths, and the rest keep their order.
     */
    override fun onAudioDeviceSelected(device: AudioDeviceItem) {
        // Items are compared by identity, so only that exact object is dropped. Example: items [A,
        // B, C] with device B gives [A, C], while an equal but separate copy of B would stay.
        val remaining = CopyOnWriteArrayList(viewAdapter.items.filter { it !== device })
        viewModel.updateActivePaths(remaining)
    }
}
