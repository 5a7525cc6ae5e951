/*
 * Routes each call of a single Consumer2 to one of sixteen unrelated handlers, chosen by
 * caseIndex: the values 0 to 14 each have a branch, and any other value runs the dwell-expiry
 * handler. owner and captured are untyped and are cast inside each branch to whatever that branch
 * expects, and arg is the value given to invoke. A caseIndex paired with the wrong owner, captured
 * or arg fails with a ClassCastException or NullPointerException at the first cast. Case 7
 * forwards a LiveData's current value to another Consumer2. Case 14 keeps state between calls in
 * the Ref.ObjectRef held as owner, so a repeated InitStateHolder is handled once.
 */
package app.contactlist

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.callbacks.Consumer2
import app.callwidget.AudioPaths
import app.callwidget.ErrorState
import app.callwidget.FlagState
import app.callwidget.GroupMemberPresenceError
import app.callwidget.IdleState
import app.callwidget.InitStateHolder
import app.callwidget.MembersUiState
import app.channellist.adapter.GroupEntryHolder
import app.contacts.ChannelItem2
import app.menu.ContextMenuItem
import app.menu.MenuBuilder
import app.menu.MenuItem2
import app.core.CommonUseCase
import app.data.messages.TimerManager
import app.dispatch.ServiceStateLambda
import app.talnedor.helpers.CallHistoryUtil
import app.talnedor.helpers.FragmentNavigator
import app.events.EventScope
import app.events2.PttButtonPressEvent
import app.injection.ActivityHolder
import handlers.InitStateHandler
import app.injection.TextHelpers
import app.injection.ServiceBinder
import app.util.StringUtils
import app.messaging.state.CallStateEvent
import app.messaging.state.ChatMessageMetaData
import app.messaging.state.DateFormatter
import app.messaging.state.ExportRange
import app.presenter.ListFragmentListener
import app.presenter.RecentCallsViewModel
import app.telemetry.ViewUtils
import app.tunables.UiTunables
import app.wrapper2.TypedWrapper
import androidx.core.util.Pair
import com.milalia.eptt.android.PttActivity2
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.BaseCallEntry
import com.milalia.eptt.android.common.DefaultCallEntry
import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType`
import com.milalia.eptt.android.fragment.GroupListFragment
import com.milalia.eptt.android.fragment.GroupMembersFragment
import com.milalia.eptt.android.fragment.MessageComposeFragment
import com.milalia.eptt.android.fragment.MessageExportFragment
import com.milalia.eptt.android.fragment.PlayBackFragment
import com.milalia.eptt.android.fragment.RecentsListFragment
import com.milalia.eptt.android.fragment.TabFragment
import com.milalia.eptt.android.messaging.TimeOfDay
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.android.viewmodel.ChannelListViewModel
import com.milalia.eptt.android.viewmodel.InitViewModel
import com.milalia.eptt.android.viewmodel.InitViewModelSignOutStateEnum
import com.milalia.eptt.android.viewmodel.MessageListViewModel
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import kotlin.jvm.internal.Ref
import ui.menu.DrawerTabMenu

// Dispatches to one of several callbacks; caseIndex selects which one runs.
class CallbackDispatcher(val owner: Any?, val caseIndex: Int, val captured: Any?) : Consumer2 {
    /**
     * The when is used as a statement, so only case 2 returns its own value, a CallStateEvent.
     * Every other branch ends at the final return of Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
        // Case 0 runs a contact search. arg is the typed text, owner is the DpadContactFragment
        // and captured is the Context used for the toast.
        0 -> run {
            val s = arg as android.text.Editable
            val context = owner as com.milalia.eptt.android.dpad.contacts.DpadContactFragment
            val mContext = captured as android.content.Context
            Debugger.i("DCLF", "processFilterQuery $s")
            // Only empty text (length 0) is stopped here with a toast. A one-character query such
            // as "a" goes on to both searches below.
            if (s.length < 1) {
                FragmentNavigator.showToast(0, mContext, "Must be more than 1 character")
                return@run
            }
            Debugger.v("DCOF", "search from yes button")
            val q = s.toString()
            // The same query string goes to the contact list filter and to the add-contact search,
            // so both lists show results for the same text.
            context.contactListViewModel.queryFilter(q, 0L, true)
            context.addContactViewModel.value.searchContacts(q)
            return@run }
        // Case 1 emits the channel list first and then runs the captured callback, so the callback
        // sees the state after emitList.
        1 -> {
            (owner as ChannelListViewModel).emitList()
            (captured as () -> Unit).invoke()
        }
        // Case 2 builds a CallStateEvent from the message's group id. If no group entry is found,
        // the group counts as not blocked, because the elvis falls back to false.
        2 -> run {
            val param = owner as MessageListViewModel
            val ctx = captured as Message2
            val groupName = param.grpListUseCase.getGroupDisplayName(ctx.header.groupId)
            val grp = param.grpListUseCase.getGroupEntryByGid(ctx.header.groupId)
            val isBlocked = grp?.blocked ?: false
            return CallStateEvent(groupName, isBlocked)
        }
        // Case 3 shows a MembersUiState on a GroupMembersFragment. Each state subtype updates a
        // different part of the screen.
        3 -> run {
            val state = arg as MembersUiState
            val frag = owner as GroupMembersFragment
            val mContext = captured as Context
            when (state) {
                is IdleState -> {
                    // The idle state clears both the selection and the observable item list, so no
                    // stale selection outlives the item list.
                    frag.membersAdapter.selectedItems.clear()
                    frag.membersAdapter.observableItems.clear()
                }
                is GroupMemberPresenceError -> {
                    // A Resources.NotFoundException from getString is only logged. The reload
                    // check below still runs either way.
                    try {
                        val errorMsg = run {
                            val r = frag.groupMemberRepository.findGroupMember(state.gid)
                            mContext.getString(
                                r.stringResId,
                                r.groupDisplayName
                            )
                        }
                        frag.showBanner(0, errorMsg)
                    } catch (e: Resources.NotFoundException) {
                        Debugger.e(
                            "GMF",
                            "Failed to show presence failure toast at group member screen",
                            e
                        )
                    }

                    // If the group is no longer known to groupListUseCase, the member list is
                    // reloaded.
                    if (frag.groupListUseCase.getGroupEntryByGid(state.gid) == null) {
                        frag.reloadMembers()
                    }
                }
                is ErrorState -> {
                    val errorResId = state.errorResId

                    // An errorResId of 0 means there is nothing to report, so both the banner and
                    // the reload are skipped.
                    if (errorResId != 0) {
                        try {
                            val r = frag.refreshPresenceUseCase.lastReason
                            // && binds tighter than ||, so id 13 shows a banner only when
                            // lastReason is non-null and its user flag is true. For example, id 13
                            // with a null lastReason skips the banner and only logs, while any
                            // other non-zero id always shows one.
                            val showErrorToast =
                                errorResId != 13 || r != null && r.user
                            val errorMsg: String
                            if (showErrorToast) {
                                errorMsg = mContext.getString(errorResId)
                                frag.showBanner(0, errorMsg)
                            } else {
                                Debugger.w(
                                    "GMF",
                                    "skip showing presence failure r=" + frag.refreshPresenceUseCase.lastReason?.code
                                )
                            }
                        } catch (e: Resources.NotFoundException) {
                            Debugger.e(
                                "GMF",
                                "Failed to show error toast at group member screen",
                                e
                            )
                        }

                        // The reload does not depend on whether the banner was shown. It happens
                        // only while commonUseCase reports it is not in the unavailable state.
                        if (frag.commonUseCase.isNotInUnavailableState) {
                            frag.reloadMembers()
                        }
                    }
                }
                is FlagState -> {
                    // The state's flag drives the visibility of the loading text.
                    ViewUtils.setVisible(frag.grpMemberBinding.txtLoadingGrpMembers, state.flag)
                }
            }
            return@run }
        // Case 4 opens the export dialog. arg is a Pair of two numeric timestamps: the first is
        // moved to the start of its day and the second to the end of its day, so both end days are
        // fully covered.
        4 -> run {
            val range = captured as ExportRange
            val dateRange = arg as Pair<*, *>
            val startDate = DateFormatter.toDayBoundary(
                (dateRange.first as Number).toLong(),
                TimeOfDay.START_OF_DAY
            )
            val endDate = DateFormatter.toDayBoundary(
                (dateRange.second as Number).toLong(),
                TimeOfDay.END_OF_DAY
            )
            val frg = owner as MessageComposeFragment
            Debugger.i("MCF", "showExportFragment create an export frag")
            // Any exception while building or showing the dialog is logged and swallowed, so the
            // compose screen stays up.
            try {
                val fragment = MessageExportFragment()
                val args = Bundle()
                args.putLong("EXPORT_START_DATE", startDate)
                args.putLong("EXPORT_END_DATE", endDate)
                // The thread id and thread size come from the captured ExportRange. The dialog
                // reads all four values from these argument keys.
                args.putLong("EXPORT_THREAD_ID", range.threadId)
                args.putInt("EXPORT_THREAD_SIZE", range.threadSize)
                fragment.arguments = args
                fragment.show(frg.childFragmentManager, "ExportDialog")
            } catch (ex: Exception) {
                Debugger.e("MCF", "showExportFragment exception=$ex", ex)
            }
            return@run }
        // Case 5 sets the audio-path menu icon from the active AudioPaths. If the menu has no such
        // item, nothing happens. A null arg throws only when the item exists, through the !!
        // below.
        5 -> run {
            val pb = arg as AudioPaths?
            val item = (owner as Menu).findItem(
                R.id.audio_paths
            )
            if (item != null) {
                item.setIcon(
                    com.milalia.eptt.android.viewmodel.AudioPathViewModel.getActivePathIconRes(
                        pb!!
                    )
                )
            }
            return@run }
        6 -> run {
            val tabItems = arg as List<DrawerTabMenu>?
            val menu = owner as android.view.Menu
            // The whole nav group is removed before the entries are added again, so repeated calls
            // rebuild the menu instead of adding duplicates. A null list throws after the group
            // has already been removed.
            menu.removeGroup(R.id.nav_menu_group)
            for (tabItem in tabItems!!) {
                menu.add(
                        R.id.nav_menu_group,
                        tabItem.menuId,
                        tabItem.menuPosition,
                        tabItem.menuTitle
                )
                    .setIcon(tabItem.menuIcon)
            }
            (captured as TabFragment).tabBinder.navigationView.invalidate()
            return@run }
        // Case 7 reads the LiveData's current value and passes it to the captured Consumer2. A
        // null value forwards nothing.
        7 -> (owner as androidx.lifecycle.LiveData<*>).value?.let { capturedTx -> (captured as Consumer2).invoke(capturedTx) }
        8 -> run {
            val holder1 = arg as GroupListFragment
            // Case 8 lets the check indicator's activated state decide between selecting and
            // deselecting this group. The adapter selection, the selection model, filterActive and
            // the visibility of the clear item are all driven from this one flag, so they stay in
            // step.
            val clickfromChecked = (owner as GroupEntryHolder).binding.checkIndicator.isActivated
            val group = captured as GroupList.Entry
            holder1.viewAdapter.setSelectedGroup(if (clickfromChecked) group else null)
            if (clickfromChecked) {
                holder1.groupSelectionModel.addGroup(
                    group,
                    false
                )
            } else {
                holder1.groupSelectionModel.removeGroup(
                    group
                )
            }
            holder1.filterActive = clickfromChecked
            val item: MenuItem? = holder1.clearItem
            item?.let { it.isVisible = clickfromChecked }
            // When clearItem is null, only the menu visibility update is skipped. The other three
            // updates have already run.
            return@run }
        // Case 9 replaces the message with the same mid in the owner list, but only when the new
        // message carries metadata or extraMetadata. Otherwise the old entry stays. The list size
        // never changes here.
        9 -> run {
            val messages = owner as java.util.ArrayList<Message2>
            val newMsg = captured as Message2
            val oldMsg =
                messages.firstOrNull { m -> m.mid == newMsg.mid }

            if (oldMsg != null) {
                val index = messages.indexOf(oldMsg)
                // indexOf looks the entry up by equality, so index > -1 guards the write even
                // though a match was found by mid.
                if ((newMsg.metadata != null || newMsg.extraMetadata != null) && index > -1) {
                    TextHelpers.debugInfoLong(
                        newMsg.mid,
                        "upDateMessageData : updating message metadata mid = ",
                        "MESSREPO"
                    )
                    messages[index] = newMsg
                }
            } else {
                Debugger.w("MESSREPO", "updateMessageData skip mid=" + newMsg.mid)
            }
            return@run }
        // Case 10 sets the id, visibility and title of a menu item for the active call. A null
        // activeCall throws at the !!.
        10 -> run {
            val builder = arg as MenuItem2
            builder.id = 2131296952
            val activeCall = owner as ActiveCall?
            val isVisible =
                (activeCall!!.callSession.isGroupCall
                        && (captured as CommonUseCase).hasCapability(22)
                        && !activeCall.callSession.isAdhocCall()
                        && !activeCall.callSession.isCallMarked
                        && (activeCall.groupEntry?.blockable ?: true)
                        && (activeCall.groupEntry?.let { !it.blocked } ?: true)
                        && !captured.hasCapability(23))
            builder.visible = isVisible
            builder.titleRes = R.string.dpad_markasident
            return@run }
        // Case 11 appends three context items, in order: copy, file download and timestamp toggle.
        // Each item gets a fresh ServiceStateLambda(3).
        11 -> run {
            val builder = arg as MenuBuilder
            builder.items.add(run {
                val mi18 = MenuItem2()
                mi18.enabled = true
                val cb = ServiceStateLambda(3)
                mi18.id = 2131296520
                mi18.titleRes = R.string.copy
                ContextMenuItem(mi18.id, mi18.titleRes, mi18.enabled, cb)
            })
            builder.items.add(run {
                val mi18 = MenuItem2()
                mi18.enabled = true
                val cb = ServiceStateLambda(3)
                mi18.id = 2131296806
                mi18.titleRes = R.string.context_file_download
                // The download item starts enabled and is then re-enabled only when downloadState
                // is 0. Any other state greys it out.
                mi18.enabled = (owner as ChatMessageMetaData).downloadState == 0
                ContextMenuItem(mi18.id, mi18.titleRes, mi18.enabled, cb)
            })
            builder.items.add(run {
                val mi18 = MenuItem2()
                mi18.enabled = true
                val cb = ServiceStateLambda(3)
                mi18.id = 2131296901
                mi18.titleRes = R.string.action_toggle_timestamp
                // The toggle item follows the tunable. A null UiTunables throws here, after the
                // first two items have already been added.
                mi18.enabled = (captured as UiTunables?)!!.timestampToggleEnabled
                ContextMenuItem(mi18.id, mi18.titleRes, mi18.enabled, cb)
            })
            return@run }
        // Case 12 handles a recent-call entry: it switches to tab 3, then shows either the
        // selected group or the participants' contacts. Only a DefaultCallEntry supplies
        // participants, and any other entry type passes null to buildParticipants.
        12 -> run {
            val listener = arg as ListFragmentListener
            val vm = captured as RecentCallsViewModel
            val holder1 = owner as BaseCallEntry
            val defaultEntry = if (holder1 is DefaultCallEntry) holder1 else null
            val recespant = vm.buildParticipants(vm.contactListUseCase, defaultEntry)
            val group: GroupList.Entry? = vm.groupSelection

            val map = listener as RecentsListFragment
            map.mapNavUsc.navigateToTab(3)
            // An outgoing call shows the group from groupSelection, which may be null. Any other
            // call shows the contacts instead.
            val checkOutgoingCall = CallHistoryUtil.isOutgoingCall(holder1)
            if (checkOutgoingCall) {
                map.mapContactUseCase.showGroup(group)
            } else {
                // The capacity is the participant count, or 0 when there are none. Participants
                // whose uid has no contact entry are skipped, so the shown list can be shorter or
                // empty.
                val entries = java.util.ArrayList<ContactList.Entry>(recespant?.size ?: 0)
                if (recespant != null) {
                    for (participant in recespant) {
                        val contactEntry = map.recentsViewModel.contactListUseCase.getContactEntry(
                            participant.entry.uid
                        )
                        if (contactEntry != null) {
                            entries.add(contactEntry)
                        }
                    }
                }
                map.googleMapUseCase.showContacts(entries)
            }
            return@run }
        // Case 13 reports a PTT press to the EventScope in arg and ORs its result into the shared
        // BooleanRef.
        13 -> run {
            val event = owner as PttButtonPressEvent
            TypedWrapper.logInfo("EVL", "notify " + event)
            (captured as Ref.BooleanRef).element =
                captured.element || (arg as EventScope?)!!.onEvent(event)
            return@run }
        // Case 14 reacts to init state changes. The ObjectRef in owner holds the last holder seen.
        // Work is done only when the new holder is unequal to it, and the ref is updated
        // afterwards in both cases.
        14 -> run {
            val holder = arg as InitStateHolder
            StringUtils.infoConcat("initState changed ", holder.state.name, "IAH")
            val ref = owner as kotlin.jvm.internal.Ref.ObjectRef<InitStateHolder?>?
            if (ref!!.element != holder) {
                val handler = captured as InitStateHandler
                // The configuration and connected values are read only while ServiceBinder is
                // bound, and are null otherwise. They are used only for the log line below.
                val configuration =
                    if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.configuration else null
                val connected =
                    if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.isCoreRunning() else null
                val all: Boolean = handler.handleAll
                val state = holder.state
                TimerManager.logInfo(
                    "IAH",
                    "$state config=$configuration,connected=$connected all=$all"
                )
                val hostActivity: PttActivity2 = (handler.host as ActivityHolder).activity
                val activity: PttActivity2 = handler.activity as PttActivity2
                // Branches follow the declaration order of InitViewModel.InitState.State.
                when (state.ordinal) {
                    // Ordinals 0 and 1, only when handleAll is set: open the OAuth screen, unless
                    // the "email_support" entry is on top of the back stack.
                    0, 1 -> {
                        if (all) {
                            if (!FragmentNavigator.isOnTopOfBackStack(
                                    hostActivity,
                                    "email_support"
                                )
                            ) {
                                hostActivity.navigateToOauthScreenOnActivating(holder, false)
                            }
                        }
                    }
                    // Ordinal 2, only when handleAll is set and the service is bound with a null
                    // chat configuration: show the signed-out screen and enable activation. When
                    // unbound, notConnected is null and nothing happens.
                    2 -> {
                        if (all) {
                            val notConnected =
                                if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.let { it.configuration == null } else null
                            // The same check is read twice. The signed-out screen depends on the
                            // second read, but activation is enabled once the first read is true.
                            if (notConnected == true) {
                                val stillNotConnected =
                                    if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.let { it.configuration == null } else null
                                if (stillNotConnected == true) {
                                    hostActivity.showSignedOutScreen()
                                }
                                activity.activationViewModel.enableActivationButton(holder)
                            }
                        }
                    }
                    // Ordinal 3 opens a progress dialog tagged SIGNING_IN. Ordinals 4 and 6
                    // dismiss it by that tag.
                    3 -> {
                        if (all) {
                            Debugger.i("PTT", "activating")
                            hostActivity.dialogFactory.showProgress(
                                hostActivity.getString(R.string.sign_in_lbl),
                                hostActivity.getString(R.string.logging_in_lbl),
                                true, "SIGNING_IN"
                            )
                            activity.activationViewModel.enableActivationButton(holder)
                        }
                    }
                    // Ordinal 4 runs whether or not handleAll is set. It flips SIGNED_OUT to
                    // SIGNED_IN and then handles the registered state.
                    4 -> {
                        if (hostActivity.actionViewModel.signOutState == InitViewModelSignOutStateEnum.SIGNED_OUT) {
                            hostActivity.actionViewModel.setSignOutState(InitViewModelSignOutStateEnum.SIGNED_IN)
                        }
                        hostActivity.handleRegisteredState()
                        activity.dialogFactory.dismissTags("SIGNING_IN", "SIGNING_OUT")
                        // A new REGISTERED holder is passed here instead of the incoming one, so
                        // the activation button always sees the registered state.
                        activity.activationViewModel
                            .enableActivationButton(InitStateHolder(com.milalia.eptt.android.viewmodel.InitViewModelInitStateState.REGISTERED))
                    }
                    // Ordinal 5, only when handleAll is set and the bound service has no
                    // configuration: show the signed-out screen. Any session state other than 0
                    // also shows the offline snackbar with that same value.
                    5 -> {
                        if (all) {
                            val notConnected =
                                if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.let { it.configuration == null } else null
                            if (notConnected == true) {
                                hostActivity.showSignedOutScreen()
                                if (CommonUseCase.getSessionStateOrDefault(-1) != 0) {
                                    hostActivity.showNetworkOfflineSnackBar(
                                        CommonUseCase.getSessionStateOrDefault(-1)
                                    )
                                }
                                activity.activationViewModel.enableActivationButton(holder)
                            }
                        }
                    }
                    // Ordinal 6 runs whether or not handleAll is set. It marks the user signed
                    // out, dismisses both dialogs and enables activation, and only then processes
                    // a pending activation.
                    6 -> {
                        activity.actionViewModel.setSignOutState(InitViewModelSignOutStateEnum.SIGNED_OUT)
                        activity.dialogFactory.dismissTags("SIGNING_IN", "SIGNING_OUT")
                        activity.activationViewModel.enableActivationButton(holder)
                        activity.processPendingActivation()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // The holder is stored even when it equals the previous one, so the next call compares
            // against the newest value.
            ref.element = holder
            return@run }
        else -> run {
            // The default branch handles dwell-timer expiry: it clears the dwell on the TX manager
            // while bound, clears the dwell state and disables dwell before choosing the next TX
            // channel.
            if (ServiceBinder.bound) {
                (owner as ChannelListUseCase?)?.txChannelManager?.setDwell(
                    null
                )
            }
            val useCase = owner as ChannelListUseCase?
            useCase!!.updateDwellState(null)
            Debugger.i("CHLUC", "dwell timer expired")
            useCase.disableDwell(false)
            val rxManager = useCase.rxChannelManager
            val peekChan = rxManager.peekBestTx()
            val previousTx = captured as ChannelItem2?
            val nextChan = if (peekChan != null) peekChan else previousTx!!
            Debugger.i(
                "CHLUC", "next channel to select is " + nextChan.channel
                    .id + " " + PlatformLog.beSensitive("name=" + nextChan.displayName())
            )
            // When a different channel wins, a previous TX the user did not select is re-applied
            // as an app selection, and the winner dwells if its active call qualifies. When the
            // same channel wins, a non-user previous TX is re-selected by id. User-selected
            // channels are left unchanged on both paths.
            if (nextChan != previousTx) {
                if (!previousTx!!.isUserSelected()) {
                    useCase.applyTxState(
                        previousTx,
                        `ChannelListUseCase$TxSelectionType`.APP,
                        "selecting next non-user TX channel for TX after dwell expire"
                    )
                }
                val call = nextChan.activeCall
                if (call != null) {
                    if (useCase.shouldDwell(call)) {
                        useCase.dwell(nextChan)
                    }
                }
            } else {
                if (!previousTx!!.isUserSelected()) {
                    useCase.transitionTxState(
                        previousTx.channel.id,
                        `ChannelListUseCase$TxSelectionType`.APP,
                        "reselect TX after dwell expire"
                    )
                }
            }
            // The idle state is logged on every path through this branch.
            rxManager.logIdleState()
            return@run }
        }
        return Unit
    }
}
