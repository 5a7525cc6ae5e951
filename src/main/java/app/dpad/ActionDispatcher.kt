/*
 * Routes one callback argument to one of many unrelated UI and use-case actions, picked by the
 * integer kind fixed at construction. Each branch casts the argument passed to invoke and the
 * captured target to the types that branch needs, so pairing a kind with the wrong argument or
 * target type throws ClassCastException. Most branches act through the fragment, adapter or use
 * case they reach and return Unit, but kind 17 returns a DrawerMenus and kind 19 returns a
 * Boolean, so those two serve as a builder and a predicate. Any kind outside 0 to 25 runs the
 * final group-member removal branch. Several branches read the core service only after checking
 * ServiceBinder.bound, the binder and the core for null, and fall back to a default when any of
 * them is missing.
 */
package app.dpad

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import v4.AudioDeviceItem
import app.call.dispatch.CallEventDispatcher
import app.callwidget.AudioPaths
import app.callwidget.InitStateHolder
import app.channellist.adapter.AudioPathAdapter
import app.channellist.adapter.AudioPathView
import app.channellist.adapter.ChannelActionListener
import app.channellist.adapter.ContactAdapter
import app.channellist.adapter.ContactSelectionListener
import app.channellist.adapter.GroupListScope
import app.channellist.adapter.PermissionListAdapter
import app.contacts.ChannelItem2
import app.contacts.EntryItem
import app.menu.MenuItem2
import app.core.ServiceAction as CallAlertAction
import app.core.CallManagerUseCase
import app.core.CheckPermission
import app.core.CommonUseCase
import app.core.PermissionResult
import app.core.ReceiveCapabilities
import app.data.messages.TimerManager
import app.dialog.DialogHelper
import app.talnedor.helpers.FragmentNavigator
import app.events2.FloorIdleEvent
import app.events2.FloorTakenEvent
import app.injection.ServiceBinder
import app.injection.TextHelpers
import listener.GroupMembersObserver
import app.messaging.state.ExportState
import app.messaging.state.MessageListEmpty
import app.messaging.state.MessageListFilled
import app.messaging.state.MessageListIdleState
import app.messaging.state.MessageListPositionState
import app.messaging.state.MessageListReady
import app.messaging.state.MessageListReadyState
import app.permission.ExpiringTimerTask
import app.permission.PermissionItemData
import app.permission.PermissionItemRequest
import app.presenter.RecentCallsListener
import app.telemetry.ViewUtils
import app.tunables.UiTunables
import app.ui.InitStateSwitchMap
import ui.menu.DrawerMenus
import ui.menu.MenuItemConfigurator
import ui.menu.TabMenuItemConfigurator
import app.ui.snackbar.CallLauncher
import app.ui.snackbar.NamedEvent
import app.ui.snackbar.ShowOriginatingAlertCallDialog
import app.ui.snackbar.ShowTerminatingAlertCallDialog
import app.util.StringUtils
import app.util2.ClassRegistry
import com.milalia.eptt.android.common.BaseCallEntry
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.di.base.BaseActivity
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.di.base.BaseRecentListFragment
import com.milalia.eptt.android.di.base.BaseWidgetFragment
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.domain.audiopath.`AudioPathList$Type`
import com.milalia.eptt.android.domain.audiopath.AudioPathUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType`
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment
import com.milalia.eptt.android.dpad.messaging.ImageSaveState
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment
import dpadcompose.ActScope
import com.milalia.eptt.android.fragment.AddContactToGroupFragment
import com.milalia.eptt.android.fragment.EmailSupportFragment
import com.milalia.eptt.android.fragment.GroupListFragment
import com.milalia.eptt.android.fragment.GroupMembersFragment
import com.milalia.eptt.android.fragment.MessageExportFragment
import com.milalia.eptt.android.fragment.MessagesListFragment
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment
import com.milalia.eptt.android.fragment.PermissionListFragment
import com.milalia.eptt.android.fragment.RecentsListFragment
import com.milalia.eptt.android.fragment.SplashFragment
import com.milalia.eptt.android.managers.ViewPagerManager
import com.milalia.eptt.android.messaging.MessageListState
import com.milalia.eptt.android.model.`ESChatChannel$TxState`
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.permissions.PermissionCheckKt.isPermissionCheckable
import com.milalia.eptt.android.sdklisteners.event.CallEvent
import com.milalia.eptt.android.viewmodel.AudioPathViewModel
import com.milalia.eptt.android.viewmodel.InitViewModelSignOutStateEnum
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.GroupMemberList
import com.milalia.eptt.core.common.List
import com.milalia.eptt.core.common.ListManagementResponse
import com.milalia.eptt.core.common.Participant
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentTransaction

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the value captured for that behaviour.
 */
class ActionDispatcher(val kind: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Creates a kind 18 dispatcher with the call entry as its target, so invoke later sets up a
     * menu item from that entry.
     */
    constructor(entry: BaseCallEntry, capabilities: ReceiveCapabilities) : this(18, entry)

    /**
     * Casts item and target by kind and runs that kind's branch. Nothing is cached between calls,
     * so one instance can be invoked many times with the same target.
     */
    override fun invoke(item: Any?): Any? {
        // Kinds 0 to 25 each have their own branch; every other value, negatives included, reaches
        // the else branch at the end.
        when (this.kind) {
            0 -> {
                // Kind 0 expects the Boolean result of an image save, and its target must expose
                // imageSaveState.
                val success = item as Boolean
                TextHelpers.debugInfoBoolean("showSuccessOrFailCb  : image save cb ", "TAG", success)
                val callback = this.target as ImageSaver
                // Maps the result onto the two terminal states: true gives SUCCESS and false gives
                // FAILED. A null item fails the cast above before reaching this point.
                when (success) {
                    true -> callback.imageSaveState.value = ImageSaveState.SUCCESS
                    false -> callback.imageSaveState.value = ImageSaveState.FAILED
                }
                return Unit
            }

            1 -> {
                // Kind 1 shares the image in target. The item must be a DpadComposeFragment,
                // because strings, the view model and startActivity are all used through it.
                val listener = item as ActScope
                val fragment = listener as DpadComposeFragment
                val imageUri = this.target as Uri
                Debugger.i("DMCF", "shareImage : imageUri show the image ")
                var domain: String? = null
                // The domain comes from the core's account manager only when the service is bound
                // and both the binder and core exist. In every other case it stays null and the
                // string resource below is used instead.
                if (ServiceBinder.bound) {
                    val binder = ServiceBinder.service
                    if (binder != null) {
                        val core = binder.service.core
                        if (core != null) {
                            domain = core.accountManager.getDomain()
                        }
                    }
                }
                if (domain == null) {
                    domain = fragment.getString(2131887032)
                }
                // The username comes from the stored configuration and falls back to the same
                // string resource as the domain when the configuration or its username is null.
                val configuration = fragment.viewModel.commonUseCase.configurationManager.getConfiguration()
                var username: String? = null
                if (configuration != null) {
                    username = configuration.username
                }
                if (username == null) {
                    username = fragment.getString(2131887032)
                }
                // Builds an ACTION_SEND intent with image/png type and the URI as the EXTRA_STREAM
                // attachment.
                val share = Intent()
                share.setAction("android.intent.action.SEND")
                share.setType("image/png")
                share.putExtra("android.intent.extra.STREAM", imageUri)
                // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It lets the app that
                // receives the share read the content URI passed in the stream extra.
                share.addFlags(1)
                val subjectFormat = fragment.getString(2131887326)
                // The subject is the formatted subject string followed by " from ", the username,
                // "@" and the domain. Both names always have a value here because of the fallbacks
                // above.
                share.putExtra(
                    "android.intent.extra.SUBJECT",
                    String.format(subjectFormat, fragment.getString(2131886191)) + " from " + username + "@" + domain
                )
                val textFormat = fragment.getString(2131887323)
                share.putExtra("android.intent.extra.TEXT", String.format(textFormat, fragment.getString(2131886191)))
                try {
                    // The chooser opens only when some activity can handle the intent. Otherwise a
                    // warning is logged, and any exception is logged and swallowed, so this branch
                    // always returns Unit.
                    if (share.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                        fragment.startActivity(Intent.createChooser(share, fragment.getString(2131887328)))
                    } else {
                        Debugger.w("DMCF", "Fail buildShareImageIntent: no app")
                    }
                } catch (e: Exception) {
                    Debugger.w("DMCF", "Fail buildShareImageIntent: " + e)
                }
                return Unit
            }

            2 -> {
                // Kind 2 handles a focus change for the message list fragment in target. The item
                // is the new has-focus flag.
                val hasFocus = item as Boolean
                val fragment = this.target as DpadMessageListFragment
                // When focus is lost and the view still exists, focus moves to the row whose
                // stable item id equals messagingThreadId. If that row is not bound to a view
                // holder, nothing receives focus.
                if (!hasFocus && fragment.view != null) {
                    val binding = fragment.messageBinding
                    val selectedMessageId = fragment.activityViewModel.messagingThreadId
                    val holder = binding.recyclerList.findViewHolderForItemId(selectedMessageId)
                    if (holder != null) {
                        val itemView: View? = holder.itemView
                        itemView?.requestFocus()
                    }
                } else if (hasFocus) {
                    // Gaining focus only sets skipSelectionUpdate. Losing focus after the view is
                    // gone does nothing at all.
                    fragment.skipSelectionUpdate = true
                }
                return Unit
            }

            3 -> {
                // Kind 3 adds removal of the captured widget fragment to the caller's transaction.
                // Committing that transaction is left to the caller.
                val transaction = item as FragmentTransaction
                transaction.remove(this.target as BaseWidgetFragment)
                return Unit
            }

            4 -> {
                // Kind 4 routes a permission result to the email support fragment in target, based
                // on which permission the result is for.
                val result = item as PermissionResult
                val fragment = this.target as EmailSupportFragment
                Debugger.w("ESF", "processPermissionResult=" + result)
                val permissionData: PermissionItemData = result.data
                val allowed: Boolean = permissionData.allowed
                when (permissionData.permissionId) {
                    // For IMEI and PHONE, only a grant has an effect: the phone number is filled
                    // from the SIM. A denial is ignored.
                    PermissionIdEnum.IMEI,
                    PermissionIdEnum.PHONE -> if (allowed) {
                        fragment.fillPhoneNumberFromSim()
                    }

                    // The contacts result is forwarded whether allowed or denied, so the fragment
                    // handles both outcomes itself. Results for any other permission are ignored.
                    PermissionIdEnum.CONTACTS -> fragment.processContactsPermissionResult(allowed)

                    else -> {}
                }
                return Unit
            }

            5 -> {
                // Kind 5 turns an export state into dialog text on the export fragment. The state
                // must be non-null, because it is asserted before the text is built.
                val exportState = item as ExportState?
                Debugger.i("MESSEXPFRAG", "observeMessageExportState exportState=" + exportState)
                val fragment = this.target as MessageExportFragment
                fragment.setUiExportState(fragment.buildStateDialogText(exportState!!))
                return Unit
            }

            6 -> {
                // Kind 6 applies a message list state to the messages fragment. A state that
                // matches none of the listed types changes nothing.
                val state = item as MessageListState
                val fragment = this.target as MessagesListFragment
                when (state) {
                    is MessageListPositionState -> {
                        Debugger.i("MESFR", "ErrorState")
                        // For a position state, state.position is passed to getString as a string
                        // resource id. The toast is shown only while the fragment has a context
                        // and an activity.
                        if (fragment.context != null) {
                            val activity = fragment.activity
                            if (activity != null) {
                                val message: String = fragment.getString(state.position)
                                FragmentNavigator.showToastIfStarted(activity, message, 0)
                            }
                        }
                    }

                    is MessageListIdleState -> {
                        Debugger.i("MESFR", "DeleteAllEvent")
                        // An idle state empties the adapter's backing list, redraws the whole list
                        // and refreshes the messaging icon.
                        val messagesAdapter = fragment.messageListAdapter
                        messagesAdapter.items.clear()
                        messagesAdapter.notifyDataSetChanged()
                        fragment.setMessagingIcon()
                    }

                    is MessageListEmpty -> {
                        Debugger.i("MESFR", "MarkAllAsRead")
                        fragment.setMessagingIcon()
                    }

                    is MessageListReadyState -> {
                        Debugger.i("MESFR", "DeleteContextEvent")
                        fragment.setMessagingIcon()
                    }

                    is MessageListReady -> {
                        // A ready state shows the empty-thread text and also clears the adapter. A
                        // filled state only hides that text and leaves the list as it is.
                        ViewUtils.setVisible(fragment.messageBinding.txtEmptyMessageThread, true)
                        val messagesAdapter = fragment.messageListAdapter
                        messagesAdapter.items.clear()
                        messagesAdapter.notifyDataSetChanged()
                    }

                    is MessageListFilled -> {
                        ViewUtils.setVisible(fragment.messageBinding.txtEmptyMessageThread, false)
                    }
                }
                return Unit
            }

            7 -> {
                // Kind 7 handles Bluetooth permission results for the PTT button settings
                // fragment. The BLE and SPP headset flags read here are only written to the log.
                val result = item as PermissionResult
                val fragment = this.target as PTTButtonSettingFragment
                val ble = fragment.isBleHeadset
                val spp = fragment.isSppHeadset()
                Debugger.w("BLEPREF", "processPermissionResult=" + result + " BLE=" + ble + " SPP=" + spp)
                val permissionData: PermissionItemData = result.data
                when (permissionData.permissionId) {
                    // Only the two Bluetooth permissions and the BLE-scan location permission are
                    // handled, and only when the request was not dismissed. A denial that was not
                    // dismissed still calls processBluetoothPermissionResult.
                    PermissionIdEnum.BLUETOOTH,
                    PermissionIdEnum.BLUETOOTH_SERVICE,
                    PermissionIdEnum.LOCATION_SERVICE_BLE_SCAN -> if (!permissionData.dismissed) {
                        fragment.processBluetoothPermissionResult()
                    }

                    else -> {}
                }
                return Unit
            }

            8 -> {
                // Kind 8 responds to a tap on a permission row in the permission list fragment.
                val data = item as PermissionItemData
                val fragment = this.target as PermissionListFragment
                Debugger.i("PLF", "onPermissionClicked data=" + data)
                val permissionId: PermissionIdEnum = data.permissionId
                val permissionIsCheckable = isPermissionCheckable(permissionId)
                Debugger.i("PLF", "checkPermission id=" + permissionId + " checkable=" + permissionIsCheckable)
                val context = fragment.context
                // A detached fragment has no context, so nothing happens.
                if (context != null) {
                    // A checkable permission is queued as a CheckPermission with scope ANY,
                    // running in the fragment's view lifecycle scope, which is cancelled when the
                    // view is destroyed. A permission that is not checkable only shows a toast.
                    if (permissionIsCheckable) {
                        PermissionQueueUseCase.sendInput(
                            CheckPermission(context, PermissionScopeEnum.ANY, permissionId),
                            fragment.viewLifecycleOwner.lifecycleScope
                        )
                    } else {
                        val message: String = fragment.getString(2131887124)
                        FragmentNavigator.showToast(0, context, message)
                    }
                }
                return Unit
            }

            9 -> {
                // Kind 9 passes off-tab navigation to the recents fragment. A false flag is only
                // logged.
                val offTab = item as Boolean
                Debugger.v("RLF", "processOffTabNavigation offTabNavigation=" + offTab)
                if (offTab) {
                    (this.target as RecentsListFragment).onOffTabNavigation()
                }
                return Unit
            }

            10 -> {
                val holder = item as InitStateHolder
                // Kind 10 updates the splash screen. The switch map turns the init state's ordinal
                // into a case number, and only cases 1 to 3 act.
                val switchMap = InitStateSwitchMap.`$SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State`
                when (switchMap[holder.state.ordinal]) {
                    1,
                    2,
                    3 -> {
                        val fragment = this.target as SplashFragment
                        // For cases 1 to 3, the sign-out state is set to SIGNED_OUT before the
                        // title changes. All other init states leave both untouched.
                        fragment.viewModel.setSignOutState(InitViewModelSignOutStateEnum.SIGNED_OUT)
                        val progressState = holder.state
                        Debugger.i("SPF", "updateSplashProgress: s=" + progressState)
                        val binding = fragment.binding
                        val title = binding.title
                        // Looks up the same mapping again for the same state, so the title chosen
                        // is always one of the three strings for the case matched above.
                        when (switchMap[progressState.ordinal]) {
                            1 -> title.setText(fragment.getString(2131886815))
                            2 -> title.setText(fragment.getString(2131886500))
                            3 -> title.setText(fragment.getString(2131887342))
                        }
                    }
                }
                return Unit
            }

            11 -> {
                // Kind 11 hands the contact adapter's current selection to the add-to-group
                // fragment. The item must be that fragment.
                val listener = item as ContactSelectionListener
                val selectedEntries = (this.target as ContactAdapter).selectedItems
                val fragment = listener as AddContactToGroupFragment
                StringUtils.infoWithInt(selectedEntries.size, "setEntries selectedEntriesSize=", "ACTGF")
                // Assigns the selectedItems value read from the adapter; the selection's size is
                // logged first.
                fragment.selectedContacts = selectedEntries
                return Unit
            }

            12 -> {
                // Kind 12 pushes the widget fragment's adapter items to its view model as the
                // active audio paths. The item must be an AudioPathWidgetFragment.
                val view = item as AudioPathView
                // first() throws NoSuchElementException if the target adapter has no items, and
                // the item must be an AudioDeviceItem, so the branch stops before the update
                // unless both hold.
                val firstPath = (this.target as AudioPathAdapter).items.first() as AudioDeviceItem
                val fragment = view as AudioPathWidgetFragment
                val audioPathViewModel: AudioPathViewModel = fragment.viewModel
                val audioPathAdapter = fragment.viewAdapter
                audioPathViewModel.updateActivePaths(audioPathAdapter.items)
                return Unit
            }

            13 -> {
                // Kind 13 picks the path list that matches the widget fragment's mode and stores
                // it in the caller's ObjectRef. Callers read the result from ref.element, not from
                // the return value.
                val view = item as AudioPathView
                val fragment = view as AudioPathWidgetFragment
                val paths: CopyOnWriteArrayList<*> = when (fragment.mode) {
                    // AVAILABLE mode reads availablePaths and every other mode reads activePaths.
                    // When the live value is null, a new empty list is stored instead.
                    `AudioPathList$Type`.AVAILABLE ->
                        fragment.viewModel.activePathLive.value?.availablePaths ?: CopyOnWriteArrayList<Any?>()

                    else ->
                        fragment.viewModel.activePathLive.value?.activePaths ?: CopyOnWriteArrayList<Any?>()
                }
                (this.target as Ref.ObjectRef<CopyOnWriteArrayList<*>?>).element = paths
                return Unit
            }

            14 -> {
                // Kind 14 passes the captured channel item to the listener's onChannelSelected.
                val listener = item as ChannelActionListener
                listener.onChannelSelected(this.target as ChannelItem2)
                return Unit
            }

            15 -> {
                // Kind 15 deletes the captured group from the group list fragment, which the item
                // must be. It first shows a banner, then sends the delete request through the
                // search view model.
                val scope = item as GroupListScope
                val lmEntry = ListManagementResponse.LmEntry()
                val group = (this.target as EntryItem).entry
                // The delete request carries only the group's id and name, copied from the
                // captured entry.
                lmEntry.id = group.id
                lmEntry.name = group.name
                val fragment = scope as GroupListFragment
                val deleting: String = fragment.getString(2131886164)
                fragment.showBanner(0, deleting)
                fragment.searchViewModel.deleteGroup(lmEntry)
                val viewModel = fragment.viewModel
                val entry = GroupList.Entry()
                entry.name = lmEntry.name
                entry.id = lmEntry.id
                val groupCache = viewModel.groupCache
                // Right after the request is sent, in the same call, the cached groups are rebuilt
                // without any entry that has the deleted id. For example, cached ids 3, 7 and 9
                // with id 7 deleted leave 3 and 9. Groups that share the id are all dropped.
                groupCache.groups = ArrayList(groupCache.groups.filter { it.id != entry.id })
                viewModel.refreshGroups()
                fragment.viewModel.refreshGroups()
                (scope as BaseFragment).hideKeyboard()
                return Unit
            }

            16 -> {
                // Kind 16 treats the item as a row index into the permission adapter's items and
                // passes that row's data to the adapter's listener. An index out of range throws.
                val position = item as Int
                val adapter = this.target as PermissionListAdapter
                val listener = adapter.listener
                val entry = adapter.items[position]
                listener.invoke(entry)
                return Unit
            }

            17 -> {
                // Kind 17 builds the drawer menus and returns them, which makes it one of the
                // branches that return something other than Unit.
                val showWarning = item as Boolean
                val registry = ClassRegistry(5)
                // One IntRef is shared by all six configurators, so every configurator reads and
                // writes the same tab index.
                val tabIndex = Ref.IntRef()
                val manager = this.target as ViewPagerManager
                // Adds one tab configurator each for tabs 0 to 4 of the pager manager, then the
                // general menu configurator, which also receives the warning flag from the item.
                // Menus are built from the registry's items in that order.
                registry.addBuilt(TabMenuItemConfigurator(manager, tabIndex, 0))
                registry.addBuilt(TabMenuItemConfigurator(manager, tabIndex, 1))
                registry.addBuilt(TabMenuItemConfigurator(manager, tabIndex, 2))
                registry.addBuilt(TabMenuItemConfigurator(manager, tabIndex, 3))
                registry.addBuilt(TabMenuItemConfigurator(manager, tabIndex, 4))
                registry.addBuilt(MenuItemConfigurator(manager, showWarning, tabIndex))
                return DrawerMenus(registry.items)
            }

            18 -> {
                // Kind 18 gives the menu item a fixed id and title resource. It is visible only
                // when the captured call entry is an ad hoc session.
                val menuItem = item as MenuItem2
                menuItem.id = 2131296362
                menuItem.titleRes = 2131886177
                menuItem.visible = ReceiveCapabilities.isAdhocSession(this.target as BaseCallEntry)
                return Unit
            }

            19 -> {
                // Kind 19 is a predicate. It returns true only when the request's permission id
                // equals the captured enum constant, for example when filtering a queue of
                // requests by permission.
                return (item as PermissionItemRequest).data.permissionId == this.target as PermissionIdEnum
            }

            20 -> {
                // Kind 20 starts a voice call to the captured contact from a recent-list fragment.
                // When the fragment has no context, only a warning is logged.
                val listener = item as RecentCallsListener
                val fragment = listener as BaseRecentListFragment
                val contact = this.target as ContactList.Entry
                val context = fragment.context
                if (context != null) {
                    CallLauncher.startVoiceCall(contact, context)
                } else {
                    Debugger.w("BaseRListFrag", "voiceCall null context")
                }
                return Unit
            }

            21 -> {
                // Kind 21 shows the alert-call dialog that matches the event. Events of any other
                // type are only logged.
                val event = item as NamedEvent
                Debugger.i("BA", "show dialog event event=" + event.name)
                val activity = this.target as BaseActivity
                when (event) {
                    is ShowTerminatingAlertCallDialog -> {
                        // A terminating alert is passed straight to the dialog use case together
                        // with its call.
                        activity.dialogUseCase.showTerminatingAlertDialog(event.call)
                    }

                    is ShowOriginatingAlertCallDialog -> {
                        val dialogUseCase = activity.dialogUseCase
                        val call = event.call
                        Debugger.i("DUC", "showOriginatingAlertDialog")
                        // Show the first participant other than the local one
                        var participant: Participant? = null
                        val participants = call.getParticipants()
                        if (participants != null) {
                            for (candidate in participants) {
                                // The local participant is read again for each candidate. When it
                                // is null, the first candidate is taken. When the participant list
                                // is null or holds only the local user, participant stays null and
                                // its display name is requested anyway.
                                val self = call.getLocalParticipant()
                                if (self == null || candidate.userId != self.userId) {
                                    participant = candidate
                                    break
                                }
                            }
                        }
                        var name = ParticipantDisplay.getDisplayName(participant)
                        val context = dialogUseCase.context
                        // An empty display name is replaced by a fallback string. The message is
                        // then a prefix string, a space and the name.
                        if (name.length == 0) {
                            name = context.getString(2131887423)
                        }
                        val message = context.getString(2131886178) + " " + name
                        // useAlternateButtonText chooses between two button string resources.
                        val buttonText = dialogUseCase.getDisplayString(
                            if (!dialogUseCase.uiTunables.useAlternateButtonText) 2131886374 else 2131886373
                        )
                        // Both actions wrap the same call and differ only in their codes, 1 for
                        // the positive button and 2 for the negative one. The dialog has an empty
                        // title and a fixed tag.
                        val positiveAction = CallAlertAction(call, 1)
                        val negativeAction = CallAlertAction(call, 2)
                        DialogHelper.showConfirmDialog(
                            dialogUseCase.dialogFactory,
                            "",
                            message,
                            buttonText,
                            positiveAction,
                            negativeAction,
                            "TAG_ALERT_CALL_ALERTING", 0
                        )
                    }
                }
                return Unit
            }

            22 -> {
                // Kind 22 refreshes the PTT button display of the captured base fragment when
                // off-tab navigation is true. A false flag is only logged.
                val offTab = item as Boolean
                Debugger.v("BF", "processOffTabNavigation offTabNavigation=" + offTab)
                if (offTab) {
                    (this.target as BaseFragment).updatePttButtonDisplay()
                }
                return Unit
            }

            23 -> {
                // Kind 23 reads the use case's active and available device lists and publishes
                // them together as one AudioPaths value.
                val viewModel = item as AudioPathViewModel
                val useCase = this.target as AudioPathUseCase
                val active = useCase.activePaths
                val available = useCase.availablePaths
                val activeDevices = active.devices
                val activeSize = activeDevices.size
                val availableDevices = available.devices
                Debugger.v("APVM", "onPaths: activeSize=" + activeSize + " availableSize=" + availableDevices.size)
                // postValue hands the value to the main thread, so observers see it on a later
                // main-loop pass rather than during this call.
                viewModel.activePathLive.postValue(AudioPaths(activeDevices, availableDevices))
                return Unit
            }

            24 -> {
                // Kind 24 runs after a channel sync completes. Channel selection is restored only
                // when no media is active and either the primary or secondary channel is missing;
                // the pending ad hoc swap below runs in every case.
                val error = item as Throwable?
                val useCase = this.target as ChannelListUseCase
                Debugger.v(
                    "CHLUC",
                    "sync adapt completed. incall=" + CallManagerUseCase.isMediaActive() +
                        " pendingAdhocToCocl=" + (useCase.pendingContactAdd != null)
                )
                if (!CallManagerUseCase.isMediaActive() &&
                    (useCase.getPrimaryChannel() == null || useCase.getSecondaryChannel() == null)
                ) {
                    var currentEntry: List.Entry? = null
                    if (ServiceBinder.bound) {
                        val binder = ServiceBinder.service
                        if (binder != null) {
                            val core = binder.service.core
                            if (core != null) {
                                currentEntry = core.channelManager.getCurrentEntry()
                            }
                        }
                    }
                    val tunables = useCase.uiTunables
                    // csmDetected stays null when the service or core is unavailable and then
                    // counts as false. The csmDisabled tunable also forces it to false.
                    var csmDetected: Boolean? = null
                    if (ServiceBinder.bound) {
                        val binder = ServiceBinder.service
                        if (binder != null) {
                            val core = binder.service.core
                            if (core != null) {
                                csmDetected = !tunables.csmDisabled && core.channelManager.isCsmPositionDetected()
                            }
                        }
                    }
                    val csm = csmDetected ?: false
                    StringUtils.infoBooleanMessage("sync: csm=", csm, ", current=", currentEntry != null, "CHLUC")
                    // Selection follows three paths in order: CSM position detected, then SCI with
                    // a pending refresh, then restoring the last selected group.
                    if (csm) {
                        val adhocChannel = useCase.getAdhocChannel()
                        if (adhocChannel != null && adhocChannel.isActive()) {
                            // With a detected CSM position, TX is selected only if the ad hoc
                            // channel is active and not already SELECTED. The target is the
                            // current entry's id, or -1 when there is no current entry.
                            if (useCase.getAdhocChannel()?.txState != `ESChatChannel$TxState`.SELECTED) {
                                useCase.selectTx(
                                    currentEntry?.id ?: -1,
                                    `ChannelListUseCase$TxSelectionType`.APP,
                                    "select channel based on detected csm position"
                                )
                            }
                        }
                    } else if (useCase.isSciEnabled() && useCase.needsRefresh) {
                        val defaultGroup = DefaultCalleeUseCase.getDefaultGroup()
                        useCase.selectDefaultGroupForTx("sync: defaultCallee select " + defaultGroup?.id + " for TX")
                        // needsRefresh is cleared right after the default group is selected, so
                        // this path runs at most once per refresh request.
                        useCase.needsRefresh = false
                    } else {
                        val lastGroupId: Int = useCase.groupPreferences.getLastSelectedGroupId()
                        val channelMap = useCase.channelMap
                        val contains = channelMap.containsKey(lastGroupId)
                        val txChannel = useCase.getTxChannel()
                        // Null when there is no TX channel; the value is only used in the log
                        // line.
                        val txId: Int? = if (txChannel != null) txChannel.entry.id else null
                        Debugger.i(
                            "CHLUC",
                            StringUtils.buildMessage(
                                "check to setTxToLastSelectedGroup id=", lastGroupId, ",contains=", contains, ",tx="
                            ).append(txId).toString()
                        )
                        val lastChannel = channelMap[lastGroupId]
                        val switched: Boolean
                        // The last selected group is re-selected as a USER selection only if
                        // channelMap holds it and it is not already the TX channel. A group id
                        // missing from the map leaves TX unchanged.
                        if (lastChannel != null) {
                            val currentTx = useCase.getTxChannel()
                            if (currentTx == null || currentTx.entry.id != lastChannel.entry.id) {
                                useCase.selectTxChannel(
                                    lastChannel,
                                    `ChannelListUseCase$TxSelectionType`.USER,
                                    "set tx to last selected group " + lastGroupId
                                )
                                // switched only shows that some TX channel exists after the call,
                                // not that it is the last selected group.
                                switched = useCase.getTxChannel() != null
                            } else {
                                switched = false
                            }
                        } else {
                            switched = false
                        }
                        Debugger.i("CHLUC", "setTxToLastSelectedGroup result=" + switched)
                        // In SCI mode, a TX group that is blocked has its DND state turned off, so
                        // the TX channel is never left blocked in that mode.
                        if (UiTunables.isSciMode()) {
                            val currentTx = useCase.getTxChannel()
                            if (currentTx != null) {
                                val group = currentTx.entry
                                if (group != null && group.blocked) {
                                    val dndChannel = useCase.getTxChannel()
                                    if (dndChannel != null) {
                                        Debugger.i(
                                            "CHLUC",
                                            "setTxToLastSelectedGroup set dnd to off to TX because SCI mode"
                                        )
                                        CommonUseCase.setDndState(dndChannel.entry, false)
                                    }
                                }
                            }
                        }
                    }
                }
                val pendingSwap = useCase.pendingContactAdd
                // A pending ad hoc swap attaches its call to the channel with the stored uid. If
                // the stored TX state was SELECTED, TX is selected again. If it was
                // DWELL_TIMER_ACTIVE, the dwell timer is restored.
                if (pendingSwap != null) {
                    val call = pendingSwap.call
                    val title: String = PlatformLog.beSensitive("title=" + call.getTitle())
                    val channelId = pendingSwap.uid
                    Debugger.i("CHLUC", "pendingAdhocCallSwap " + channelId + " " + title)
                    val channel = useCase.getChannelByUid(channelId)
                    if (channel != null) {
                        channel.call = call
                        val txState = pendingSwap.txState
                        if (txState == `ESChatChannel$TxState`.SELECTED) {
                            useCase.selectTx(
                                channel.entry.id,
                                `ChannelListUseCase$TxSelectionType`.APP,
                                "swap adhoc call"
                            )
                        } else if (txState == `ESChatChannel$TxState`.DWELL_TIMER_ACTIVE) {
                            channel.dwellTimer = pendingSwap.timer
                        }
                    }
                    // The pending swap is cleared even when no channel has that uid, so each swap
                    // is tried only once.
                    useCase.pendingContactAdd = null
                }
                return Unit
            }

            25 -> {
                // Kind 25 finishes a pending TX change when a floor idle or floor taken event
                // arrives. All other call events are ignored.
                val event = item as CallEvent
                if (event is FloorIdleEvent || event is FloorTakenEvent) {
                    val pendingChange = this.target as CallEventDispatcher
                    // The pending change is cleared first. Its to and from channels are read after
                    // that.
                    pendingChange.clearPendingTxChange()
                    val toChannel = pendingChange.toChannel as ChannelItem2
                    // If the destination channel is already selected for TX, nothing else happens.
                    if (!toChannel.isTxSelected()) {
                        val fromChannel = pendingChange.fromChannel as ChannelItem2
                        val toEntry: List.Entry = toChannel.entry
                        val fromId: Int = fromChannel.entry.id
                        val fromName: String = PlatformLog.beSensitive(":" + fromChannel.getDisplayName())
                        val toId: Int = toEntry.id
                        val toName: String = PlatformLog.beSensitive(":" + toChannel.getDisplayName())
                        StringUtils.appendStringAndLog(
                            StringBuilder("PendingTxChange handleFloor move tx: ").append(fromId).append(fromName)
                                .append(" -> ").append(toId),
                            toName,
                            "CHLUC"
                        )
                        // The expiry timer is cancelled only when the service is bound, the core
                        // exists and the timer manager holds this task.
                        val bound = ServiceBinder.bound
                        val expiryTask = pendingChange.expiryTask as ExpiringTimerTask
                        if (bound) {
                            val binder = ServiceBinder.service
                            if (binder != null) {
                                val core = binder.service.core
                                if (core != null && (core.timerService.timers as TimerManager).hasTimer(expiryTask)) {
                                    core.timerService.cancelTimer(expiryTask)
                                }
                            }
                        }
                        // expired() is called directly, even when the service is unbound or the
                        // timer was never registered, so a floor event ends the change at once
                        // without waiting for the timer.
                        expiryTask.expired()
                    }
                }
                return Unit
            }

            else -> {
                // The else branch removes the captured member through the group members fragment,
                // which the item must be. The entry must be a GroupMemberList.Entry.
                val observer = item as GroupMembersObserver<*>
                val fragment = observer as GroupMembersFragment
                val entry = (this.target as List.Entry) as GroupMemberList.Entry
                val selectedMembers = fragment.selectedMembers
                // A selected member is dropped from the selection. If no selected members remain,
                // the adapter is reset to memberSelection.
                if (selectedMembers.contains(entry)) {
                    selectedMembers.remove(entry)
                }
                if (selectedMembers.isEmpty()) {
                    fragment.membersAdapter.setGroupMembers(fragment.memberSelection)
                }
                // The view model removal runs whether or not the member was selected.
                fragment.viewModel.removeMember(entry)
                return Unit
            }
        }
    }
}
