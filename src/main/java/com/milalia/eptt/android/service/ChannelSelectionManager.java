/*
 * Tracks which talk group is selected for transmit and keeps that choice in step with hardware
 * channel selectors, saved state and configuration. Receivers report knob positions and drive
 * controller: one built-in key receiver, plus any named in app meta-data. configOrGroupListChange
 * turns the first available receiver's position, the saved selection or the default callee into a
 * call to setCurrentChannel. setCurrentChannel checks floor and emergency rules, enqueues the
 * transmit selection, stores it in preferences and broadcasts changes, then may notify listeners
 * and the announcer through indicateAndPlayChannel. currentChannel and manualMode are the shared
 * state, and manualMode makes isAnyReceiverAvailable succeed.
 */
package com.milalia.eptt.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import audio.AnnouncerInitListener;
import audio.ChannelAnnouncer;
import app.call.CallManager;
import app.call.SelectTxAction;
import config.ConfigListener;
import com.milalia.eptt.android.common.Channel;
import com.milalia.eptt.android.common.ChannelIntentReceiver;
import com.milalia.eptt.android.common.ChannelKeyReceiver;
import com.milalia.eptt.android.common.ChannelServiceAware;
import com.milalia.eptt.android.common.sonim.SonimChannelSelector;
import com.milalia.eptt.android.common.sonim.SonimSpccManager;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP5P;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.FloorState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;
import androidx.core.content.ContextCompat;
import app.helpers.AppHelpers;
import app.util2.ClassRegistry;
import app.talnedor.adapter.TxSelection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ChannelSelectionManager {

    private static final String TAG = "ESCCSM";

    public final ESChatManager service;
    public final ESChatService chatService;
    public final Handler handler;
    /**
     * Holds every Channel receiver this manager creates. The HashSet's iteration order decides
     * which available receiver is seen first.
     */
    public HashSet receivers;
    /**
     * Built during field initialization, so it already exists when the constructor body registers
     * receivers with it.
     */
    public final ChannelSelectorController controller =
            new ChannelSelectorController(ChannelSelectionManager.this);
    public ChannelAnnouncer announcer;
    /**
     * Within this class only setCurrentChannel writes it; null means no group is selected.
     */
    public GroupList.Entry currentChannel = null;
    /**
     * Set by enableTts. Once true, isAnyReceiverAvailable reports true whatever the receivers say.
     */
    public boolean manualMode = false;
    /**
     * The group list version the announcer was built for. Because it starts at 0, a group list
     * still at version 0 never builds an announcer.
     */
    public int lastGroupListVersion = 0;
    public final ClassRegistry listeners = new ClassRegistry(4);
    public ConfigListener selectedListener = null; // called back when the selected channel changes
    /** A selection deferred by configOrGroupListChange while calls were active. */
    public boolean pendingSelection = false;

    public ChannelSelectionManager(ESChatManager chatService) {
        this.service = chatService;
        this.chatService = chatService.chatService;
        handler = new Handler(chatService.looper);
        receivers = new HashSet();

        // intercept hardware channel selector buttons and knobs
        ChannelKeyReceiver channelReceiver = new ChannelKeyReceiver();
        channelReceiver.channelListener = controller;
        // The built-in key receiver is registered as not exported, while intent receivers from
        // meta-data are registered as exported.
        ContextCompat.registerReceiver(this.chatService, channelReceiver, channelReceiver.channelIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        receivers.add(channelReceiver);

        // Runs after the built-in receiver is added, so the generic receivers join the same set
        // and the same controller.
        createGenericChannelReceivers();
    }

    //---- listeners ----//

    public final void notifyListenersInit(final int channelNumber) {
        ChannelSelectorTarget[] listenersCopy;
        synchronized (listeners) {
            // The snapshot is taken under the lock so the listener set can change while the
            // callbacks wait. Each callback is posted to the handler's looper, not run here.
            listenersCopy = (ChannelSelectorTarget[]) listeners.toList().toArray(new ChannelSelectorTarget[0]);
        }
        for (final ChannelSelectorTarget listener : listenersCopy) {
            handler.post(() -> ((ChannelSelectorEventListener) listener).onChannelSelectorInit(channelNumber));
        }
    }

    /**
     * Notifies listeners of the selected channel and optionally announces it.
     *
     * @param doAnnounce true if this should announce the channel
     */
    public final void indicateAndPlayChannel(boolean doAnnounce, boolean indicate, ESChatChannelSelectorListener.Source source, int apiSource) {
        // Only the read of currentChannel is synchronized; the rest works on this local copy, so
        // one notification never mixes two channels.
        GroupList.Entry selected;
        synchronized (this) {
            selected = currentChannel;
        }
        if (selected != null) {
            // Unlike notifyListenersInit, listeners are called on the current thread while the
            // lock is held.
            synchronized (listeners) {
                if (!listeners.items.isEmpty()) {
                    ChannelSelectorTarget[] l = (ChannelSelectorTarget[]) listeners.toArray(new ChannelSelectorTarget[0]);
                    for (ChannelSelectorTarget listener : l) {
                        ((ChannelSelectorEventListener) listener).onChannelSelected(
                                selected,
                                indicate,
                                source,
                                apiSource);
                    }
                }
            }
            if (doAnnounce) {
                Debugger.s(TAG, "playCurrentChannel: " + selected.name);
                // initAnnouncer sets service.announcer. Announcing happens only when a channel is
                // selected.
                service.announcer.announceChannel(selected);
            }
        } else {
            Debugger.w(TAG, "indicateAndPlayChannel null skip");
        }
    }

    //---- select a channel ----//

    public final boolean setCurrentChannel(GroupList.Entry src, boolean doAnnounce, final ESChatChannelSelectorListener.Source source, final int apiSource, boolean fromReceiver, boolean lockdown) {
        // Returns false and changes nothing when the current group's floor blocks the switch,
        // emergency rules forbid it or a listen-only group cannot be used. Otherwise it stores src
        // (null clears), saves it, broadcasts any change and returns true. Here doAnnounce only
        // decides whether a transmit selection is enqueued; with fromReceiver, lockdown decides
        // the announcement and the computed change flag is passed on as indicate.
        final List.Entry original = currentChannel;
        final boolean selectTx = doAnnounce;

        if (original != null) {
            ActiveCall call = service.callManager.findVoiceCall(original.id, false);
            int state = call != null ? call.getPosition() : 0;
            // Any floor position other than 0 or 3 on the current group's voice call blocks the
            // switch. With no call the position counts as 0.
            if (state != 0 && state != 3) {
                Debugger.w(TAG, "setCurrentChannel cannot change channels because floor on current selected TX is " + FloorState.getName(state));
                return false;
            }
        }

        boolean emergencyActive = service.callManager.isEmergencyActive();
        boolean singleCall = service.callManager.callBridge.getCallCount() == 1;
        Debugger.v(TAG, "setCurrentChannel group=" + (src == null ? "(null)" : src.id) + ", single=" + singleCall + ", emergencyCallActive=" + emergencyActive);
        if (singleCall && emergencyActive) {
            ActiveCall myEmergencyCall = service.callManager.emergencyCall;
            ActiveCall thisGroupEmergencyCall = src == null ? null : service.callManager.findVoiceCall(src.id, true);
            Debugger.v(TAG, "setCurrentChannel myEmergencyCall=" + (myEmergencyCall == null ? "(null)" : myEmergencyCall.callSession.getActiveGroupId()));
            Debugger.v(TAG, "setCurrentChannel thisGroupEmergencyCall=" + (thisGroupEmergencyCall == null ? "(null)" : thisGroupEmergencyCall.callSession.getActiveGroupId()));
            // Allowed when src is this device's own emergency group. Refused when src is null,
            // when the own emergency call is on another group, or when src has no emergency call.
            // The final branch is reached only with no own emergency call and src itself in
            // emergency.
            if (src != null && myEmergencyCall != null && myEmergencyCall.callSession.getActiveGroupId() == src.id) {
                // this is my emergency call. allow.
                Debugger.v(TAG, "Selecting my emergency call, gid=" + src.id);
            } else if (src == null || (myEmergencyCall != null && myEmergencyCall.callSession.getActiveGroupId() != src.id) || thisGroupEmergencyCall == null) {
                // this is some other group in emergency. don't allow
                Debugger.w(TAG, "In emergency to another group. Cannot change channel in single call mode.");
                return false;
            } else {
                Debugger.v(TAG, "In single call mode emergency call but OK to proceed?");
            }
        }

        if (selectTx) {
            CallManager engine = service.callManager.callBridge;
            GroupList engineGroups;
            GroupList.Entry txEntry;
            // Prefers the engine's own entry for src's group id. It falls back to src when src is
            // null, when the engine has no group list or when the id is missing there.
            if (src == null || (engineGroups = engine.groups) == null || (txEntry = engineGroups.getEntryByGid(src.id)) == null) {
                txEntry = src;
            }
            int hasEntry = txEntry != null ? 1 : 0;
            int txGroupId = txEntry != null ? txEntry.id : -1;
            boolean listenOnly = txEntry != null && txEntry.listenOnly;
            // A listen-only entry needs engine support and enablement. Without both, nothing is
            // enqueued and the method returns false, unless src itself is listen-only, in which
            // case the selection continues without a SelectTxAction.
            if (listenOnly && (!engine.listenOnlySupported || !engine.listenOnlyEnabled)) {
                if (src == null || !src.listenOnly) {
                    return false;
                }
            } else {
                // A null entry still enqueues, with group id -1 and hasEntry 0.
                engine.context.enqueue(new SelectTxAction(engine, txGroupId, hasEntry, listenOnly));
            }
        }
        // Example: group 5 to group 5 gives false; null to group 5, group 5 to null, or group 5 to
        // group 8 gives true.
        boolean change = (currentChannel == null && src != null || currentChannel != null && (src == null || currentChannel.id != src.id));
        currentChannel = src;
        Debugger.i(TAG, "setCurrentChannel gid=" + (src == null ? "null" : src.id) + ", number=" + (src == null ? "null" : src.channelNumber) + ", change=" + change);
        Debugger.s(TAG, "setCurrentChannel name=" + (src == null ? "null" : src.name));

        // save state
        SharedPreferences.Editor editor = service.statesPrefs.prefs.edit();
        // configOrGroupListChange reads these three keys back, and -1 marks a cleared selection.
        editor.putInt("selectedTxGroup", src == null ? -1 : src.id);
        editor.putInt("selectedTxSource", source.ordinal());
        editor.putInt("selectedTxApiSource", apiSource);
        editor.apply();

        if (selectedListener != null) {
            List.Entry newItem = currentChannel;
            IntentBroadcaster broadcaster = (IntentBroadcaster) selectedListener.target;
            // The broadcast fires only on a change and only while selectedListener is set. It
            // carries -1 as the channel id when the selection was cleared.
            if (change) {
                int channelId = newItem != null ? newItem.id : -1;
                Bundle bundle = new Bundle();
                bundle.putInt("com.milalia.eptt.android.CHANNEL_ID", channelId);
                broadcaster.broadcast("com.milalia.eptt.android.CHANNEL_SELECTED_TX", bundle);
            }
        }

        // Receiver-driven selections may notify listeners and announce. selectChannel passes false
        // and skips this step.
        if (fromReceiver) {
            indicateAndPlayChannel(lockdown, change, source, apiSource);
        }
        return true;
    }

    /** configOrGroupListChange left the selection for later because calls were active. */
    public final boolean hasPendingSelection() {
        return pendingSelection;
    }

    /** Runs the selection again (once the calls have ended). */
    public final void applyPendingSelection() {
        Debugger.i(TAG, "applyPendingSelection pending=" + pendingSelection);
        configOrGroupListChange();
    }

    /** The channel the selector currently points at, or null while no receiver is available. */
    public final GroupList.Entry getCurrentEntry() {
        return getCurrentChannelIfAvailable();
    }

    /** The channel selector is attached and a receiver reports its position (or manual mode is on). */
    public final boolean isCsmPositionDetected() {
        return service.csmActive.get() && isAnyReceiverAvailable();
    }

    /**
     * Chooses the transmit group in a fixed order: first the channel of the first available
     * receiver, then the saved selection (only on a finite selector), then the configured default
     * callee. If none is found, the selection is cleared only when a finite knob sits on a
     * position that has no group.
     */
    public final void configOrGroupListChange() {
        Debugger.i(TAG, "configOrGroupListChange");
        if (service.callManager.hasActiveCalls()) {
            // Until a return below is passed, the selection waits for the calls to end
            // (EmergencyCallManager applies it once the last call is gone).
            pendingSelection = true;
            // don't try to set tx on any call config change
            // if we don't have a call selected, use default logic
            if (service.callManager.service != null && service.callManager.service.platformInfo.classicModeOnChannelScreen || service.callManager.allCallsInactive()) {
                Debugger.i(TAG, "call is active.");
                return;
            }
            ActiveCall call = service.callManager.selectedTxCall;
            if (call != null) {
                GroupList.Entry cGroup = call.getGroupEntry();
                if (cGroup != null && cGroup.uid > 0) {
                    Debugger.i(TAG, "call is active.");
                    return;
                }
            }
            if (service.callManager.service.getConfiguration() != null && service.callManager.service.getConfiguration().featureKeys[24] && service.callManager.isEmergencyActive()) {
                Debugger.i(TAG, "call is active.");
                return;
            }
        }
        pendingSelection = false;

        GroupList groups = service.groups;
        // Without a group list nothing is selected, even though pendingSelection has already been
        // cleared.
        if (groups == null) {
            Debugger.w(TAG, "groupList null. cannot set channel.");
            return;
        }

        ESChatChannelSelectorListener.Source src = ESChatChannelSelectorListener.Source.API_SELECTION;
        int apiSource = 0;
        GroupList.Entry selected = null;
        boolean availableFinite = false;
        boolean noGroupOnChannel = false;
        int channel = -1;

        boolean available = isAnyReceiverAvailable();
        if (available) {
            // Only the first available receiver in set order counts; its finiteness and its
            // channel decide the rest.
            Iterator<Channel> it = receivers.iterator();
            while (it.hasNext()) {
                Channel receiver = it.next();
                if (receiver.isAvailable()) {
                    availableFinite = !receiver.isInfinite();
                    channel = receiver.getChannel();
                    break;
                }
            }

            // A negative channel skips the lookup and leaves noGroupOnChannel false, so the
            // clearing branch below cannot fire.
            if (channel >= 0) {
                selected = groups.getEntryByChannel(channel);
                noGroupOnChannel = selected == null;
            }
            initAnnouncer();
        }

        // did the channel knob find a selection?
        if (selected == null && availableFinite) {
            // try to select saved channel
            SharedPreferences prefs = service.statesPrefs.prefs;
            int savedGroupId = prefs.getInt("selectedTxGroup", -1);
            int savedSource = prefs.getInt("selectedTxSource", 0);
            int savedApiSource = prefs.getInt("selectedTxApiSource", 0);
            // A saved id of -1, as written for a cleared selection, yields no state at all.
            TxSelection state = savedGroupId < 0 ? null : new TxSelection(savedGroupId, savedSource, savedApiSource);
            if (state != null && state.groupId > 0) {
                GroupList.Entry savedChannel = groups.getEntryByGid(state.groupId);
                if (savedChannel != null) {
                    selected = savedChannel;
                    // The source comes back as an index into Source.values(), matching the ordinal
                    // written at save time, so reordering Source changes what a saved selection
                    // restores.
                    src = ESChatChannelSelectorListener.Source.values()[state.sourceOrdinal];
                    apiSource = state.apiSource;
                }
            }
        }

        // did restored group selection succeed?
        if (selected == null) {
            // try to select default group
            Configuration config = service.getConfiguration();
            // The default callee applies only when feature key 12 is set, the callee type is 1 and
            // the id is positive.
            if (config != null && config.featureKeys[12] && config.defaultCalleeType.use == 1) {
                int groupId = config.defaultCalleeId.use;
                if (groupId > 0) {
                    GroupList.Entry defaultChannel = groups.getEntryByGid(groupId);
                    if (defaultChannel != null) {
                        selected = defaultChannel;
                        src = ESChatChannelSelectorListener.Source.DEFAULT_CALLEE;
                    }
                }
            }
        }

        if (selected != null) {
            // a group was found, select it
            if (setCurrentChannel(selected, true, src, apiSource, available, false)) {
                Debugger.i(TAG, "set by " + src + " currentSelectedChannel=" + (currentChannel == null ? "null" : currentChannel.channelNumber));
            }
        } else {
            // Example: a finite knob at channel 7 with no group on 7 clears the selection. An
            // infinite selector or a negative channel leaves the old selection in place.
            if (available && availableFinite && noGroupOnChannel) {
                // the knob is on a finite position that has no group: clear the selection
                if (setCurrentChannel(null, true, src, apiSource, true, false)) {
                    Debugger.i(TAG, "set by " + src + " currentSelectedChannel=" + (currentChannel == null ? "null" :                                 currentChannel.channelNumber));
                    if (currentChannel == null) {
                        // Listeners get an init notice with the empty channel number, but only
                        // once the selection is really null.
                        notifyListenersInit(channel);
                    }
                }
            } else {
                Debugger.i(TAG, "not selecting channel");
            }
        }
    }

    public final boolean isAnyReceiverAvailable() {
        // Manual mode short-circuits the check. Otherwise the loop stops at the first receiver
        // that reports available, and an empty or null set yields false.
        boolean isReceiverAvailable = manualMode;
        if(!isReceiverAvailable) {
            if(receivers != null) {
                Iterator<Channel> it = receivers.iterator();
                while(it.hasNext()) {
                    Channel receiver = (Channel) it.next();
                    isReceiverAvailable = receiver.isAvailable();
                    if(isReceiverAvailable) {
                        break;
                    }
                }
            }
        }
        return isReceiverAvailable;
    }

    public final void initAnnouncer() {
        GroupList groups = service.groups;
        Configuration configuration = service.getConfiguration();
        // Builds the announcer only when all of these hold: the platform tunables are not
        // SonimXP5P, the group list and configuration exist, no announcer exists yet, either sound
        // profile plays channel sounds, and the group list version has changed.
        if ((!(PlatformTunablesHelper.tunables() instanceof SonimXP5P)) && groups != null && configuration != null && announcer == null && (configuration.defaultSoundProfile.playChannelSounds.use || configuration.headsetSoundProfile.playChannelSounds.use) && lastGroupListVersion != groups.version) {
            lastGroupListVersion = groups.version;
            announcer = new ChannelAnnouncer(chatService);
            // The service's selections are spoken through it from now on.
            service.announcer = announcer;
            ConfigListener callback = new ConfigListener(13, this);
            // groupList and callback are set before the TextToSpeech is created, so they are in
            // place when its init listener is called.
            if (announcer.textToSpeech == null) {
                announcer.groupList = groups;
                announcer.callback = callback;
                announcer.textToSpeech = new TextToSpeech(announcer.service, new AnnouncerInitListener(announcer));
            } else {
                Debugger.w("CAC", "conversion already going");
            }
        }
    }

    private void createGenericChannelReceivers()
    {
        // Each meta-data entry whose key starts with genericChannelKeyReceiver names a Channel
        // class, which is built through its no-argument constructor.
        Set<String> keys = AppHelpers.getMetaDataKeysWithPrefix(chatService, "genericChannelKeyReceiver");
        if(keys != null) {
            Debugger.i(TAG, "createGenericChannelSelectReceivers: " + keys.size());
        } else {
            return;
        }

        for(Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
            String key = (String)iterator.next();
            try
            {
                Debugger.i(TAG, "createGenericChannelReceivers: load: " + key);
                String classname = AppHelpers.getMetaDataString(chatService, key);
                if(classname != null)
                {
                    Channel channelReceiver = (Channel)Class.forName(classname).getConstructor(new Class[0]).newInstance(new Object[0]);
                    // A receiver for another manufacturer is dropped and never added to receivers.
                    if(channelReceiver.isManufacturerMatch() == false)
                    {
                        Debugger.i(TAG, "createGenericChannelReceivers: skip " + android.os.Build.MANUFACTURER + " vs " + channelReceiver);
                    } else
                    {
                        channelReceiver.registerChannelKeyListener(controller);
                        if((channelReceiver instanceof ChannelIntentReceiver))
                        {
                            ChannelIntentReceiver c = (ChannelIntentReceiver)channelReceiver;
                            // Intent-based receivers are registered as exported, so broadcasts
                            // from other apps can reach them.
                            ContextCompat.registerReceiver(chatService, c, c.getIntentFilter(), Context.RECEIVER_EXPORTED);
                        } else
                        if((channelReceiver instanceof ChannelServiceAware))
                        {
                            ChannelServiceAware c = (ChannelServiceAware)channelReceiver;
                            c.init(chatService);
                            if((channelReceiver instanceof SonimChannelSelector))
                            {
                                SonimChannelSelector sonimChannelReceiver = (SonimChannelSelector)channelReceiver;
                                SonimSpccManager spccManager = service.sonimManager;
                                // Sonim selectors also get events from the Sonim manager when the
                                // service has one; without a manager they are still added.
                                if(spccManager != null)
                                    spccManager.registerListener(sonimChannelReceiver);
                            }
                        }
                        receivers.add(channelReceiver);
                        Debugger.i(TAG, "createGenericChannelReceivers: add: " + channelReceiver);
                    }
                }
            }
            catch(Exception e)
            {
                // A failure for one key, such as a missing class or a failed cast, is logged and
                // the loop moves on to the next key.
                Debugger.e(TAG, "Fail createGenericChannelReceivers: load: " + key, e);
                e.printStackTrace();
            }
        }

    }

    public final boolean isAvailableNonInfinite() {

        // Uses the same test as availableFinite in configOrGroupListChange: the first available
        // receiver decides. Manual mode with no available receiver gives false.
        if (isAnyReceiverAvailable()) {

            for (Iterator<Channel> receiver=receivers.iterator(); receiver.hasNext();) {
                Channel cc = receiver.next();
                if (cc.isAvailable()) {
                    return !cc.isInfinite();
                }
            }
        }

        return false;
    }

    public final int getCurrentChannelNumber() {
        // -1 when nothing is selected.
        return currentChannel != null ? currentChannel.channelNumber : -1;
    }

    public final GroupList.Entry getCurrentChannelIfAvailable() {
        // Returns the selection only while some receiver, or manual mode, reports available.
        return isAnyReceiverAvailable() ? currentChannel : null;
    }

    public final void enableTts() {
        // Nothing in this class resets manualMode, so from here on isAnyReceiverAvailable stays
        // true.
        manualMode = true;
        initAnnouncer();
    }

    public final boolean isFeatureSetPresent() {
        Configuration configuration = service.getConfiguration();
        boolean allPresent = false;
        if (configuration != null) {
            // All three feature keys 22, 23 and 24 must be set; a missing configuration gives
            // false.
            allPresent = configuration.featureKeys[24] && configuration.featureKeys[23] && configuration.featureKeys[22];
        }
        return allPresent;
    }

    //---- public API ----//

    public final boolean selectChannel(GroupList.Entry channel, int apiSource) {
        boolean selected = false;
        final ESChatChannelSelectorListener.Source src = ESChatChannelSelectorListener.Source.API_SELECTION;
        // A non-null channel must exist by id and name, and its entry is then looked up again in
        // service.groups, so a null group list clears the selection instead. A channel that fails
        // the check leaves the selection unchanged and returns false.
        if (channel != null && service.groupExists(channel.id, channel.name)) {
            GroupList groups = service.groups;
            GroupList.Entry selectedEntry = groups != null ? groups.getEntryByGid(channel.id) : null;
            selected = setCurrentChannel(selectedEntry, true, src, apiSource, false, false);
        } else if (channel == null) {
            selected = setCurrentChannel(null, true, src, apiSource, false, false);
        }
        return selected;
    }

}
