/*
 * Dispatches values from many different flows through one collector class: the integer type picks
 * the handler, and target is cast to the object that handler drives. Most handlers cast the
 * incoming value to an event base type and react only to specific subclasses, ignoring the rest.
 * Type 0 instead stores the first value into a shared Ref and aborts the upstream. Targets range
 * from navigation and activity UI to listener registries, use cases, channel controllers and the
 * last-talker map. Several handlers reach the SDK only through ServiceBinder when it reports
 * bound. A wrong pairing of type, target or value type fails with ClassCastException at the first
 * emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.di.base.BaseActivity
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.domain.audiopath.AudioPathUseCase
import com.milalia.eptt.android.domain.channels.LastTalker
import com.milalia.eptt.android.domain.channels.RxPriorityManager
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase
import com.milalia.eptt.android.fragment.ActivationFragment
import com.milalia.eptt.android.fragment.EmailSupportFragment
import com.milalia.eptt.android.fragment.ImagePickerFragment
import com.milalia.eptt.android.fragment.MessageComposeFragment
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment
import com.milalia.eptt.android.fragment.PermissionFragment
import com.milalia.eptt.android.fragment.PermissionListFragment
import com.milalia.eptt.android.fragment.ViewImageFragment
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.sdklisteners.CallEventListener
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.sdklisteners.event.CallEvent
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent
import com.milalia.eptt.android.sdklisteners.event.ESChatVoiceEvent
import com.milalia.eptt.android.settings.SettingsFragment
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.jcommon.Debugger
import app.channel.core.TxChannelController
import app.core.CheckPermissions
import app.core.ListenerRegistry
import app.core.Busy
import app.core.Dismissed
import app.core.OutputFlow
import app.core.PermissionResult
import app.core.ShowPermissionDenied
import app.core.ShowPermissionRequest
import app.events2.AudioPathChange
import app.events2.CallEndedEvent
import app.events2.CallStartedEvent
import app.events2.FloorGrantedEvent
import app.events2.FloorTakenEvent
import app.events2.ListDataEvent
import app.events2.ListManagerAvailableEvent
import app.events2.LocationManagerAvailableEvent
import app.events2.MessageManagerAvailableEvent
import app.events2.SessionStateEvent
import app.events2.SetConfigEvent
import app.injection.ServiceBinder
import app.injection.TextHelpers
import app.data.messages.TimerManager
import app.talnedor.helpers.FragmentNavigator
import app.util.StringUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * The type code is fixed at construction, so one instance always runs the same branch; codes
 * outside 0 to 12 all fall to the emergency-call handler at the end.
 */
class EventCollector(val type: Int, val target: Any?) : FlowCollector<Any?> {
    /**
     * Each emit runs to completion before returning, so any suspending call inside a branch delays
     * the upstream's next value.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            // The thrown AbortFlowException unwinds out of the upstream collect, so at most one
            // value is written per collection and whoever starts that collection has to handle the
            // exception.
            0 -> {
                val newValue = value
                val ref = target as Ref.ObjectRef<Any?>
                ref.element = newValue
                // stop the upstream once the value has been stored
                throw AbortFlowException(this)
            }
            // Each emitted back-stack entry replaces the one held by the navigation object, so it
            // always holds the latest; the destination label is logged first.
            1 -> {
                val entry = value as androidx.navigation.NavBackStackEntry
                TimerManager.logInfo("ESNAV", "currentBackStackEntry=" + entry.destination.label)
                val nav = target as ESChatNavigation
                nav.backStackEntry = entry
            }
            // Only CallStartedEvent is passed on, with its call, to the listener; any other
            // CallManagerEvent is dropped without a log.
            2 -> {
                val event = value as CallManagerEvent
                if (event is CallStartedEvent) {
                    Debugger.v("CEL", "CallManagerEvent new call event")
                    val listener = target as CallEventListener
                    listener.onNewCall(event.call)
                }
            }
            // Each manager-available event registers its matching listener from the
            // ESChatEventListener at most once, guarded by the isRegistered check, so repeated
            // availability events do not add duplicates.
            3 -> {
                val event = value as ESChatEvent
                val listener = target as ESChatEventListener
                if (event is ListManagerAvailableEvent) {
                    val listManagerEventListener = listener.listManagerEventListener
                    if (!ListenerRegistry.isRegistered(listManagerEventListener)) {
                        Debugger.i("EVL", "listManagerAvailable register listener=" + listManagerEventListener)
                        ListenerRegistry.addListManagerListener(listManagerEventListener)
                    }
                } else if (event is MessageManagerAvailableEvent) {
                    val messageManagerEventListener = listener.messageManagerEventListener
                    if (!ListenerRegistry.isRegistered(messageManagerEventListener)) {
                        Debugger.i("EVL", "messageManagerAvailable register listener=" + messageManagerEventListener)
                        ListenerRegistry.addMessageListener(messageManagerEventListener)
                    }
                } else if (event is LocationManagerAvailableEvent) {
                    // The location listener is not added to ListenerRegistry but to the media
                    // session registry, which needs the service bound and the binder, chat manager
                    // and media session binder all non-null; otherwise nothing happens after the
                    // log line.
                    val locationManagerEventListener = listener.locationManagerEventListener
                    if (!ListenerRegistry.isRegistered(locationManagerEventListener)) {
                        Debugger.i("EVL", "locationManagerAvailable register listener=" + locationManagerEventListener)
                        if (ServiceBinder.bound) {
                            val binder = ServiceBinder.service
                            if (binder != null) {
                                val svc = binder.service
                                val chatManager = svc.chatManager
                                if (chatManager != null) {
                                    val mediaBinder = chatManager.mediaSessionBinder
                                    if (mediaBinder != null && !mediaBinder.session.registry.contains(locationManagerEventListener)) {
                                        // mediaSessionBinder is read again before use; if it has
                                        // become null since the contains check, nothing is added.
                                        val binder2 = chatManager.mediaSessionBinder
                                        if (binder2 != null) {
                                            val registry = binder2.session.registry
                                            // The session is refreshed only when add returns 1;
                                            // any other return leaves the session as it is.
                                            if (registry.add(locationManagerEventListener) == 1) {
                                                binder2.refreshSession()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Routes OutputFlow events to the activity according to its current top fragment and
            // the service binding; the debug string records event, fragment and bound state before
            // any branch runs, and OutputFlow kinds other than the five tested here are only
            // logged.
            4 -> {
                val event = value as OutputFlow
                val ba = target as BaseActivity
                val fragment = FragmentNavigator.getTopFragment(ba)
                val bound = ServiceBinder.bound
                val sb = StringBuilder()
                sb.append("processEventToUi=")
                sb.append(event).append(" frag=").append(fragment).append(" bound=")
                TextHelpers.appendAndDebugInfo(sb, bound, "BA")
                if (event is ShowPermissionRequest || event is ShowPermissionDenied) {
                    // A PermissionFragment on top suppresses the refresh unless the main fragment
                    // is visible; for any other top fragment, including none, requestPermission is
                    // true. Example: PermissionFragment on top with isMainFragmentVisible false
                    // gives false and no refreshUi.
                    val requestPermission = if (fragment is PermissionFragment) ba.isMainFragmentVisible() else true
                    TextHelpers.debugInfoBoolean("processEventToUi requestPermission=", "BA", requestPermission)
                    if (requestPermission) {
                        ba.refreshUi()
                    }
                } else if (event is PermissionResult) {
                    // A PermissionFragment gets the result directly, while the seven fragments
                    // listed in the next condition take no action at all, so adding a fragment to
                    // that list silences results while it is on top.
                    if (fragment is PermissionFragment) {
                        ba.processPermissionResult(event, fragment)
                    } else if (fragment is PermissionListFragment || fragment is ActivationFragment || fragment is EmailSupportFragment || fragment is ImagePickerFragment || fragment is MessageComposeFragment || fragment is PTTButtonSettingFragment || fragment is ViewImageFragment) {
                    } else if (ServiceBinder.bound) {
                        // Only when bound does the result go to the activity and a fresh
                        // CheckPermissions input, built from the base context, get queued on the
                        // activity's lifecycleScope; fragment may be null here.
                        ba.processPermissionResult(event, fragment)
                        val useCase = ba.permissionQueueUseCase
                        val input = CheckPermissions(ba.getBaseContext())
                        val scope = ba.lifecycleScope
                        PermissionQueueUseCase.sendInput(input, scope)
                    } else {
                        Debugger.i("BA", "processEventToUi skip checkPermissions unbound")
                    }
                } else if (event is Busy) {
                    // Busy refreshes the UI only when no fragment is on top.
                    if (fragment == null) {
                        ba.refreshUi()
                    }
                } else if (event is Dismissed) {
                    // Dismissed always reports a permission change with true, whatever fragment is
                    // on top.
                    ba.onPermissionsChanged(true)
                }
            }
            // Reacts only to a SessionStateEvent whose state is 0; every ESChatEvent is logged
            // first, whatever its kind.
            5 -> {
                val event = value as ESChatEvent
                Debugger.i("SF", "test quit event=" + event)
                if (event is SessionStateEvent && event.state == 0) {
                    val fragHost = (target as SettingsFragment).activity
                    // activity is null once the fragment is detached, in which case the event is
                    // ignored; otherwise the host, the fragment's configurationUpdater, false and
                    // the tag TestQuit are passed on.
                    if (fragHost != null) {
                        val commonUseCase = target.configurationUpdater
                        com.bumptech.glide.c_2.x(fragHost, commonUseCase, false, "TestQuit")
                    }
                }
            }
            // Forwards contact lists only: a ListDataEvent whose list is null or not a ContactList
            // is dropped. The subscription count is read just for the log, so a list is emitted
            // even when count is 0.
            6 -> {
                val event = value as ESChatEvent
                if (event is ListDataEvent) {
                    val list = event.list as? ContactList
                    if (list != null) {
                        val size = list.entryCount
                        val eventChannel = (target as ContactListUseCase).eventChannel
                        val count = eventChannel.subscriptionCount.value
                        Debugger.i("CLUC", "new contact list size=" + size + " count=" + count)
                        val channel = (target as ContactListUseCase).eventChannel
                        // emit is awaited inside this collector, so the upstream's next event
                        // waits until this call returns.
                        channel.emit(list)
                    }
                }
            }
            7 -> {
                val event = value as ESChatEvent
                // Only SetConfigEvent reaches the use case, and its configuration is passed on
                // without a null check.
                if (event is SetConfigEvent) {
                    val config = event.configuration
                    (target as DefaultCalleeUseCase).onSdkConfigurationChanged(config)
                }
            }
            // Gathers permission-related state after a configuration change and ends in one log
            // line; none of the computed values is stored or acted on in this branch.
            8 -> {
                val event = value as ESChatEvent
                if (event is SetConfigEvent) {
                    val ctx = target as PermissionQueueUseCase
                    // locSvcWasSupported is true if either of the two location permission ids
                    // reports supported.
                    val locSvcWasSupported = PermissionIdEnum.LOCATION_SERVICE.supported || PermissionIdEnum.LOCATION_SERVICE_BLE_SCAN.supported
                    // ServiceBinder.bound is read separately for each value, so if the binding
                    // changes mid-branch the logged bound may disagree with values computed before
                    // it.
                    val bound = ServiceBinder.bound
                    val useCase = ctx.commonUseCase
                    // locFkEnabled and locInUse are false whenever the service is unbound; only
                    // when bound do isCallActive and canMakeCall decide them.
                    val locFkEnabled = if (bound) useCase.isCallActive() else false
                    val locInUse = if (ServiceBinder.bound) useCase.canMakeCall() else false
                    val bound2 = ServiceBinder.bound
                    var loc = false
                    if (useCase.configurationManager.getConfiguration() != null) {
                        var enabled: Boolean? = null
                        if (ServiceBinder.bound) {
                            val binder = ServiceBinder.service
                            if (binder != null) {
                                val svc = binder.service
                                val chatManager = svc.chatManager
                                if (chatManager != null) {
                                    // The location feature check runs on every SetConfigEvent while a
                                    // configuration exists. Its result becomes loc, which stays
                                    // false when the service is unbound or any link is null.
                                    enabled = chatManager.featureAdapter.isIdleLocationEnabled(true)
                                }
                            }
                        }
                        if (enabled != null) {
                            loc = enabled
                        }
                    }
                    val map = useCase.canTransmit()
                    val config = useCase.configurationManager.getConfiguration()
                    val sb = StringUtils.buildBoolMessage("onSdkConfigurationChanged locSvcWasSupported=", locSvcWasSupported, " locFkEnabled=", locFkEnabled, " locInUse=")
                    StringUtils.appendBooleanParts(sb, locInUse, " bound=", bound2, " loc=")
                    StringUtils.appendBooleanParts(sb, loc, " map=", map, " cfg=")
                    Debugger.i("PQC", sb.append(config).toString())
                }
            }
            // Null path lists are ignored; otherwise the array is copied into a new ArrayList
            // before it reaches the use case. Example: three paths log size=3 and pass a
            // three-element list.
            9 -> {
                val event = value as ESChatVoiceEvent
                if (event is AudioPathChange) {
                    val paths = event.paths
                    val useCase = target as AudioPathUseCase
                    if (paths != null) {
                        Debugger.v("APUC", "audioPathChange size=" + paths.size)
                        val driverList = paths.toCollection(ArrayList())
                        useCase.setPathsFromSdk(driverList)
                    }
                }
            }
            // applyConfig takes no argument, so the event's configuration is used here only in the
            // log line.
            10 -> {
                val event = value as ESChatEvent
                if (event is SetConfigEvent) {
                    Debugger.v("CHLUC", "config c=" + event.configuration)
                    (target as RxPriorityManager).applyConfig()
                }
            }
            11 -> {
                // Unlike the other handlers, the value is cast straight to SetConfigEvent, so any
                // other event type fails the cast; a null configuration is skipped.
                val event = value as SetConfigEvent
                val config = event.configuration
                if (config != null) {
                    Debugger.i("CHLTX", "received config")
                    ((target as TxChannelController)).updateUnlockReceiver(config)
                }
            }
            // Keeps pendingCalls keyed by the call session's instanceId: floor grants and takes
            // write the current talker's display name, and a call end removes the entry.
            12 -> {
                val event = value as CallEvent
                val lastTalker = target as LastTalker
                val pendingCalls = lastTalker.pendingCalls
                if (event is FloorGrantedEvent) {
                    val call = event.call
                    val sdkCall = call.callSession
                    val call2 = event.call
                    val talker = call2.participant
                    Debugger.v("LT", "Call[" + sdkCall.instanceId + "]: floor grant, talker=" + (talker != null))
                    val call3 = event.call
                    // A grant without a participant leaves the map untouched; with one, the name
                    // comes from getCurrentTalkerDisplayName with a null talker name.
                    if (call3.participant != null) {
                        val call4 = event.call
                        val sdkCall2 = call4.callSession
                        val instanceId = sdkCall2.instanceId
                        val call5 = event.call
                        val talker2 = call5.participant
                        val name = talker2?.let { event.getCurrentTalkerDisplayName(it, null) } ?: ""
                        pendingCalls.put(instanceId, name)
                    }
                } else if (event is FloorTakenEvent) {
                    val call = event.call
                    val sdkCall = call.callSession
                    val talker = event.participant
                    val talkerName = talker.name
                    Debugger.s("LT", "Call[" + sdkCall.instanceId + "]: floor take participant=" + talkerName)
                    val talkerName2 = event.participant.name
                    val currentTalkerDisplayName = event.talkerName
                    // match compares the participant's name with the event's talker name and only
                    // feeds the log; the stored name is computed from both either way.
                    val result = (talkerName2 == currentTalkerDisplayName)
                    val talkerName3 = event.talkerName
                    Debugger.v("LT", "Call[" + event.call.callSession.instanceId + "]: floor taken match=" + result + " talkerName={" + (talkerName3 != null) + "}")
                    val call2 = event.call
                    val instanceId2 = call2.callSession.instanceId
                    // put replaces any name stored for that instanceId by an earlier grant or
                    // take. Example: a grant then a take on the same call leaves one entry holding
                    // the take's name.
                    pendingCalls.put(instanceId2, event.getCurrentTalkerDisplayName(event.participant, event.talkerName))
                } else if (event is CallEndedEvent) {
                    val call = event.call
                    val sdkCall = call.callSession
                    val reason = event.reason
                    // reason 12 is logged as dropped and every other reason as ended; the entry is
                    // removed in both cases.
                    val what = if (reason != 12) "ended" else "dropped"
                    Debugger.v("LT", "Call[" + sdkCall.instanceId + "]: " + what)
                    pendingCalls.remove(event.call.callSession.instanceId)
                }
            }
            else -> {
                // Reached by every type code without its own branch. Only a CallStartedEvent for
                // an emergency call acts, hiding the offline snackbar by setting its value to
                // false; nothing here sets it back to true.
                val event = value as CallManagerEvent
                if (event is CallStartedEvent) {
                    val call = event.call
                    val isEmergency = call.callSession.isEmergencyCall()
                    if (isEmergency) {
                        (target as EmergencyUseCase).offLineSnackBarVisible.value = false
                    }
                }
            }
        }
    }
}
