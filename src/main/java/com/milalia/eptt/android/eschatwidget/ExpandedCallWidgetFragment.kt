/*
 * Shows the expanded call widget as a list of active channels and turns taps on its rows into
 * navigation and push-to-talk actions. Active-channel data flows from the channel list view model
 * through ActiveChannelsMapper into the adapter, and single channel updates redraw just one row.
 * The fragment adds itself to the adapter's observers and sets itself as its daggerFragment, so
 * row callbacks come back to the listener methods here. Most actions first collapse the widget
 * through the status widget manager's registry, then change the right-hand fragment via the
 * orientation manager or pass the channel to a view model. All three view models are
 * activity-scoped, so their state is shared with the host activity and its other fragments.
 */
package com.milalia.eptt.android.eschatwidget

import app.channellist.adapter.ChannelActionListener
import app.channellist.adapter.ChannelListAdapter
import app.channellist.adapter.TouchListenerFactory
import app.contacts.ChannelItem2
import app.config2.ConfigManager
import app.core.CommonUseCase
import app.core.StatusWidgetManager
import app.binding.ContainerBindingBase
import app.util4.AppUtils.Companion.addLinearItemDecoration
import insets.applySystemPadding
import app.messaging.model.MessagingEvent
import messaging.ShowKeyboardEvent
import app.talnedor.helpers.FragmentNavigator
import app.injection.ActivityHolder
import app.touch.PttTouchListener
import app.viewstate.CallWidgetViewState
import app.viewstate.ComposeViewState
import app.viewstate.ViewStateController
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseWidgetFragment
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.util.view.LinearLayoutManagerWithSmoothScroller
import com.milalia.eptt.android.viewmodel.ActiveChannelsMapper
import com.milalia.eptt.android.viewmodel.activeChannelsLiveData
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.ChannelListViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.SimpleItemAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

class ExpandedCallWidgetFragment : BaseWidgetFragment(), ChannelActionListener,
    TouchListenerFactory {
    lateinit var binding: ContainerBindingBase

    lateinit var viewAdapter: ChannelListAdapter
    private val widgetViewModel: CallViewModel by activityViewModels<CallViewModel> { viewModelFactory }
    private val channelListViewModel: ChannelListViewModel by activityViewModels<ChannelListViewModel> { viewModelFactory }
    private val callViewModel: SharedMessagingViewModel by activityViewModels<SharedMessagingViewModel> { viewModelFactory }

    /** The owner of the three activity-scoped view models above: the hosting activity. */
    fun getViewModelOwner(): androidx.lifecycle.ViewModelStoreOwner = requireActivity()

    @Inject lateinit var appViewState: ViewStateController

    @Inject lateinit var configurationManager: ConfigManager

    @Inject lateinit var commonUseCase: CommonUseCase

    @Inject lateinit var orientationManager: OrientationManager

    @Inject lateinit var emergencyUseCase: EmergencyUseCase

    @Inject lateinit var showWidgetManager: StatusWidgetManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent and without attaching; the host adds the returned root itself,
        // and binding must be set here before onViewCreated reads it.
        binding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.call_widget_frag,
                null,
                false,
                null
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val recyclerView = binding.rvCallWidgetList2
        Debugger.i("CWF", "setup rv")
        viewAdapter = ChannelListAdapter(commonUseCase, true, false)

        recyclerView.layoutManager = LinearLayoutManagerWithSmoothScroller()
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        addLinearItemDecoration(recyclerView)
        recyclerView.adapter = viewAdapter
        // switchMap re-runs the mapper on each new active-channel value; observing on
        // viewLifecycleOwner ends delivery when the view is destroyed, and the cast fails if the
        // mapper emits any other map type.
        channelListViewModel.activeChannelsLiveData.switchMap(ActiveChannelsMapper())
            .observe(viewLifecycleOwner) { result ->
                viewAdapter.update(result as LinkedHashMap<Int, ChannelItem2>)
            }
        // A changed channel redraws only its own row (as ChannelListFragment's ChannelUpdated does).
        channelListViewModel._channelUpdate.asLiveData()
            .observe(viewLifecycleOwner) { result ->
                viewAdapter.refreshItem(result.id)
            }
        // Routes the adapter's row callbacks to this fragment; onDestroyView undoes both
        // registrations so the adapter holds no reference to a destroyed view.
        viewAdapter.observers.add(this)

        viewAdapter.daggerFragment = this

        // The widget is shown as soon as its list is wired up.
        showCallWidget()
    }

    private fun showCallWidget() {
        Debugger.i("SWM", "show call widget")
        // The lambda runs for what the registry notifies; each entry is cast to ActivityHolder, so
        // any other type would throw here.
        showWidgetManager.widgetRegistry.notify {
            Debugger.i("PTT", "show call widget")
            (it as ActivityHolder).activity.showCallWidget()
        }
    }

    private fun collapseWidget() {
        Debugger.i("SWM", "collapse widget")
        // Collapsing is a postValue of false on the activity's widget view model, so it is
        // delivered later on the main thread, after the caller's navigation code has run.
        showWidgetManager.widgetRegistry.notify {
            Debugger.i("PTT", "collapse widget")
            (it as ActivityHolder).activity.widgetViewModel.uiEvent.postValue(false)
        }
    }

    override fun onChannelSelected(channel: ChannelItem2) {
    }

    override fun onChannelContextMenu(menu: ContextMenu?, channel: ChannelItem2, isGroupView: Boolean) {
    }

    /**
     * Despite the name, this handler switches the active group. Both pops can run: with nested
     * true and tabState false, two right fragments are popped before the channel becomes the
     * active group.
     */
    override fun onChannelMuted(channel: ChannelItem2) {
        val entry = channel.entry

        Debugger.i(
            "CWF", "onChannelClick ${entry.id}" +
                " viewState=${appViewState.currentState.name},nested=${appViewState.currentState.nested}"
        )
        Debugger.i("CWF", "collapseWidget")
        collapseWidget()
        if (appViewState.currentState.nested)
            orientationManager.popRightFragment(true)
        if (!appViewState.currentState.tabState) {
            orientationManager.popRightFragment(true)
        }
        channelListViewModel.onActiveGroupChanged(entry.id)
    }

    override fun onChannelUnmuted(channel: ChannelItem2) {
        Debugger.i("CWF", "collapseWidget")
        collapseWidget()
        // An in-call ad-hoc channel opens compose addressed to its call participants; if the
        // participant list is null, nothing follows the collapse.
        if (channel.isInCall() && channel.isAdhoc()) {
            val participants = channel.activeCall?.participants
            if (participants != null) {
                Debugger.i("CWF", "messageInCallAdhocParticipant")
                orientationManager.showRightFragment(
                    ComposeViewState.instance, true,
                    callViewModel.setAdhocParticipants(participants)
                )
            }
        } else {
            Debugger.i("CWF", "navigateToComposeScreen activity=${activity}")
            navigateToComposeScreen(channel)

        }

    }

    /**
     * Opens the compose screen for this channel.
     */
    private fun navigateToComposeScreen(channel: ChannelItem2) {
        val entry = channel.entry

        Debugger.s("CWF", "navigateToComposeScreen ${entry.id}")
        // Reads as false when the fragment is detached and activity is null.
        val hasComposeFragment = activity?.run {
            FragmentNavigator.isOnTopOfBackStack(
                this,
                "compose"
            )
        } ?: false
        // Falls back to -1 when the selection, its content or its data is null.
        val selectedGroupId =
            (callViewModel.groupSelection.value?.content?.data as GroupList.Entry?)?.id ?: -1
        // If compose is already on top for the same group, only the keyboard is requested; for a
        // different group, that compose screen is popped first so the new one replaces it.
        if (hasComposeFragment) {
            if (entry.id == selectedGroupId) {
                Debugger.i("CWF", "showKeyBoard : showing the  keyboard here")
                Debugger.i("CWF", "collapseWidget")
                collapseWidget()
                callViewModel.resetEvent.value = ShowKeyboardEvent
                return
            }
            orientationManager.popRightFragment(false)
        }

        // The event names the group channel list as its destination, and the shared view model
        // takes it while the compose state is pushed.
        val ev = MessagingEvent(
            MessagingDestination.GROUP_CHANNEL_LIST,
            entry
        )
        orientationManager.showRightFragment(
            ComposeViewState.instance, true,
            callViewModel.setMessagingGroup(ev)
        )

    }

    override fun onDestroyView() {
        viewAdapter.observers.remove(this)
        viewAdapter.daggerFragment = null
        callViewModel.resetEvent.removeObserver(Observer { viewAdapter.notifyDataSetChanged() })
        callViewModel.groupSelection.removeObserver(Observer { viewAdapter.notifyDataSetChanged() })
        // The binding is released before the base class tears the view down.
        binding.unbind()
        super.onDestroyView()
    }

    /**
     * Transmission starts first; the call widget view state is posted only when no call is active,
     * so an active call keeps its current view.
     */
    override fun onChannelPtt(channel: ChannelItem2) {
        channelListViewModel.onTxButtonClick(channel.entry)
        val viewState = CallWidgetViewState.instance
        if (!widgetViewModel.callState.isActive()) {
            widgetViewModel.viewStateEvent.postValue(viewState)
        }
    }

    override fun onChannelDetail(channel: ChannelItem2) {
        // The receive state is set from the channel's own blocked flag.
        channelListViewModel.setRx(channel, channel.entry.blocked)
    }

    override fun createTouchListener(channel: ChannelItem2): PttTouchListener? {
        // Returns null while no configuration is loaded, so the row gets no PTT touch handling.
        val configuration = configurationManager.configuration ?: return null
        return PttTouchListener(channel, configuration, emergencyUseCase)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // System padding is reapplied for the new configuration, and the callback redraws every
        // row afterwards.
        binding.cwRoot.applySystemPadding(null) { viewAdapter.notifyDataSetChanged() }
    }
}
