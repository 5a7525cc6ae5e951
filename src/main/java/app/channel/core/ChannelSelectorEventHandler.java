/*
 * Bridges two event flows to a channel UI observer. A collector built with mode 0 turns
 * configuration events into a feature on/off flag, and any other mode handles channel selector
 * events. For selector events it first dismisses a showing error dialog, then drives
 * transmit-channel selection through the observer's channel list and, when a service connection
 * exists, the chat manager's channel selection manager. It finally passes the outcome to every
 * ChannelSelectorListener in the observer's listener list while holding that list's lock.
 */
package app.channel.core;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver;
import com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Presence;
import com.milalia.eptt.jcommon.Debugger;
import app.contacts.ChannelItem2;
import app.dialog.DialogHelper;
import app.events2.ChannelSelectedEvent;
import app.events2.ChannelSelectorAttachStateChangeEvent;
import app.events2.InvalidChannelSelectionEvent;
import app.events2.SetConfigEvent;
import app.injection.ServiceBinder;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.NoWhenBranchMatchedException;
import listeners.ListenerList;
import app.util.StringUtils;

/**
 * One instance serves one flow: the mode fixed at construction decides which event type emit casts
 * its input to, so feeding it the other type fails with ClassCastException.
 */
public final class ChannelSelectorEventHandler implements kotlinx.coroutines.flow.FlowCollector {

    // 0 collects ESChatEvents, any other value collects ChannelSelectorEvents
    public final int mode;
    /**
     * Source of the dialogs, channel list and listener list used below; the handler holds no other
     * state beyond its mode.
     */
    public final UiChannelSelectorObserver controller;

    public ChannelSelectorEventHandler(UiChannelSelectorObserver controller, int mode) {
        super();
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0: {
                ESChatEvent event = (ESChatEvent) o;
                // Only SetConfigEvent is acted on; any other ESChatEvent is accepted and ignored.
                if (event instanceof SetConfigEvent) {
                    Configuration configuration = ((SetConfigEvent) event).configuration;
                    // The flag stays false when the configuration or its feature key array is
                    // null, so a missing configuration actively reports the feature as disabled
                    // instead of leaving the previous value.
                    boolean enabled = false;
                    if (configuration != null) {
                        boolean[] featureKeys = configuration.featureKeys;
                        // Index 23 of the feature key array alone decides the flag; for example
                        // featureKeys[23] == true leads to setFeatureEnabled(true).
                        if (featureKeys != null && featureKeys[23]) {
                            enabled = true;
                        }
                    }
                    this.controller.setFeatureEnabled(enabled);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ChannelSelectorEvent event = (ChannelSelectorEvent) o;
                UiChannelSelectorObserver observer = this.controller;
                DialogHelper factory = observer.dialogs;
                // Runs before the type dispatch, so every selector event clears a showing error
                // dialog, including one that ends in the exception further down.
                if (factory.isShowing("ERROR")) {
                    Debugger.i("CHLSO", "dismissErrors");
                    factory.dismiss("ERROR");
                }

                if (event instanceof ChannelSelectedEvent) {
                    ChannelSelectedEvent evt = (ChannelSelectedEvent) event;
                    ChannelListUseCase channels = observer.channels;
                    ListenerList listeners = observer.channelEvents;

                    // the source with ordinal 1 counts as a user CSM selection
                    ChannelListUseCase$TxSelectionType type;
                    switch (evt.source.ordinal()) {
                        case 1 -> type = ChannelListUseCase$TxSelectionType.USER_CSM;
                        // Every ordinal other than 1 becomes APP, so a newly added source counts
                        // as an app selection unless it gets its own case here.
                        default -> type = ChannelListUseCase$TxSelectionType.APP;
                    }

                    // The current channel number is read only for the log line below; it stays
                    // null when the service is unbound or the binder or chat manager is missing.
                    Integer chanNum = null;
                    if (ServiceBinder.bound) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        if (binder != null) {
                            ESChatManager manager = binder.service.chatManager;
                            if (manager != null) {
                                chanNum = manager.channelSelectionManager.getCurrentChannelNumber();
                            }
                        }
                    }
                    Debugger.s("CHLSO", "selectGroup: currentChannelNumber=" + chanNum + ",event=" + evt);

                    List.Entry group = evt.group;
                    ConcurrentHashMap<Integer, ChannelItem2> chanMap = channels.channelMap;

                    // The selection changes state only when the group id has an entry in the
                    // channel map and the event marks a change; otherwise control goes straight to
                    // the listener notification.
                    ChannelItem2 current = (ChannelItem2) chanMap.get(group.id);
                    if (current != null && evt.change) {
                        var groupItem = current.group;
                        // For a listen-only group, the current transmit channel is cleared first
                        // and, if the service is reachable, the channel selection manager is told
                        // to select the group; the transmit selection below then runs as for any
                        // other channel.
                        if (groupItem.listenOnly) {
                            boolean isActive = current.isActive();
                            String presString = Presence.getName(groupItem.presence);
                            ChannelItem2 txChannel = channels.getTxChannel();

                            // Logs the active flag, presence name and current transmit channel
                            // name (null when there is none) before anything is cleared, so the
                            // log shows the state prior to the switch.
                            StringUtils.appendStringAndLog(
                                    new StringBuilder("selectListenOnlyChannel: active=")
                                            .append(isActive)
                                            .append(",presence=")
                                            .append(presString)
                                            .append(",tx="),
                                    (txChannel != null ? txChannel.getName() : null),
                                    "CHLSO"
                            );

                            channels.clearTxChannel(type, "csm selecting a listen only channel");

                            if (ServiceBinder.bound) {
                                ChatServiceBinder binder = ServiceBinder.service;
                                if (binder != null) {
                                    ESChatManager manager = binder.service.chatManager;
                                    if (manager != null) {
                                        manager.channelSelectionManager.selectChannel(groupItem, 1);
                                    }
                                }
                            }
                        }

                        // Runs for listen-only and normal channels alike, with the selection type
                        // derived from the event source.
                        channels.selectTxChannel(current, type, "channel selected from a channel selector");
                    }

                    // The map is read again instead of reusing current, so listeners get whatever
                    // entry the channel list holds after the selection steps; they are notified
                    // even when change is false, but not when the group id has no entry.
                    ChannelItem2 selected = (ChannelItem2) channels.channelMap.get(group.id);
                    if (selected != null) {
                        // Listeners are called while holding the ListenerList's monitor, so a
                        // listener that blocks holds up any other code locking the same list.
                        synchronized (listeners) {
                            ArrayList<ChannelSelectorListener> listeners2 = (ArrayList<ChannelSelectorListener>) listeners.items;
                            for (ChannelSelectorListener listener : listeners2) {
                                listener.onChannelSelected(selected);
                            }
                        }
                    }
                } else if (event instanceof ChannelSelectorAttachStateChangeEvent) {
                    ChannelSelectorAttachStateChangeEvent evt = (ChannelSelectorAttachStateChangeEvent) event;
                    boolean isAttached = evt.attached;
                    ListenerList listeners = observer.channelEvents;
                    Debugger.i("CHLSO", "channelSelectorAttachStateChange isAttached=" + isAttached);

                    Integer chanNum = null;
                    if (ServiceBinder.bound) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        if (binder != null) {
                            ESChatManager manager = binder.service.chatManager;
                            if (manager != null) {
                                chanNum = manager.channelSelectionManager.getCurrentChannelNumber();
                            }
                        }
                    }
                    // When no channel number could be read, -1 is logged.
                    int chanNumInt = (chanNum != null) ? chanNum : -1;
                    // The current group is fetched twice, once for its id and once for its name;
                    // both values feed only the log line.
                    List.Entry group = ChannelListUseCase.getCurrentGroup();
                    Integer groupId = (group != null) ? Integer.valueOf(group.id) : null;
                    GroupList.Entry rawGroup = ChannelListUseCase.getCurrentGroup();
                    String name = (rawGroup != null) ? rawGroup.name : null;
                    Debugger.s("CHLSO", "channelSelectorAttachStateChange chanNum=" + chanNumInt + ",id=" + groupId + ",name=" + name);

                    synchronized (listeners) {
                        ArrayList<ChannelSelectorListener> items = (ArrayList<ChannelSelectorListener>) listeners.items;
                        for (ChannelSelectorListener item : items) {
                            item.onAttachStateChanged(isAttached);
                        }
                    }
                } else if (event instanceof InvalidChannelSelectionEvent) {
                    InvalidChannelSelectionEvent evt = (InvalidChannelSelectionEvent) event;
                    int channel = evt.channel;
                    ChannelListUseCase channels = observer.channels;

                    // If a transmit channel is set, it is submitted again to selectTxIfActive as a
                    // USER_CSM selection before listeners hear about the invalid pick.
                    ChannelItem2 txChannel = channels.getTxChannel();
                    if (txChannel != null) {
                        channels.selectTxIfActive(txChannel, ChannelListUseCase$TxSelectionType.USER_CSM, "invalid channel was selected from a channel selector");
                    }

                    ListenerList listenerList = observer.channelEvents;
                    // Listeners receive the channel number exactly as it came in the event,
                    // whether or not a transmit channel existed.
                    synchronized (listenerList) {
                        ArrayList listenerItems = (ArrayList) listenerList.items;
                        for (Object _item : listenerItems) {
                            ((ChannelSelectorListener) _item).onChannelInvalid(channel);
                        }
                    }
                } else {
                    // Any other ChannelSelectorEvent subtype ends here with
                    // NoWhenBranchMatchedException, after the error dialog has already been
                    // dismissed.
                    throw new NoWhenBranchMatchedException();
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
