/*
 * Turns channel selector events into channel changes and listener notifications for a shared
 * ChannelSelectionManager. Attach and detach set the service's csmActive flag. They then post one
 * BooleanListenerTask for each registered listener to the model's handler. Next, previous and
 * direct selection all end in scheduleChannelSelection. That method stores the target channel in
 * selectTask.attempts, cancels any pending selectTask timer and re-arms it for 500 ms. It also
 * swaps in a fresh wake lock that times out after 10 s. Next and previous step over channel
 * numbers with no group entry and keep the current channel when none is found.
 */
package com.milalia.eptt.android.service;

import android.os.PowerManager;

import app.data.messages.AndroidLogObserver;
import app.rp.state.ServiceTimer;
import logging.LogHelpers;
import com.milalia.eptt.android.common.Channel;
import com.milalia.eptt.android.common.ChannelSelectorCallback;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;
import app.util2.ClassRegistry;
import util.Utils;

import java.util.HashSet;
import java.util.Iterator;

public final class ChannelSelectorController implements ChannelSelectorCallback {

    /**
     * The model read by every handler here: its service, listener registry, handler and
     * currentChannel.
     */
    public final ChannelSelectionManager selectionModel;
    /**
     * One timer object is reused for every selection, and its attempts field holds the channel
     * number that scheduleChannelSelection last requested.
     */
    public final ServiceTimer selectTask;

    /**
     * The wake lock from the last scheduleChannelSelection call. It is null until the first call
     * and is released before it is replaced.
     */
    public PowerManager.WakeLock wakeLock;

    public ChannelSelectorController(ChannelSelectionManager model) {
        this.selectionModel = model;
        this.selectTask = new ServiceTimer(this);
        this.wakeLock = null;
    }

    public static void releaseWakeLock(PowerManager.WakeLock wl) {
        // The isHeld check avoids calling release on a lock that already timed out or was
        // released, which WakeLock.release would reject with an exception.
        if (wl != null && wl.isHeld()) {
            Debugger.i("ESCCSM", "Release wakeLock " + wl);
            wl.release();
        }
    }

    @Override
    public final void onAttached() {
        Debugger.i("ESCCSM", "channel selector attached");
        ChannelSelectionManager csModel = this.selectionModel;
        csModel.service.csmActive.set(true);
        ClassRegistry cs = csModel.listeners;
        ChannelSelectorTarget[] array = new ChannelSelectorTarget[0];
        // The listeners are copied under the registry's lock, so the posting loop runs without
        // holding it and is unaffected by listeners added or removed meanwhile.
        synchronized (cs) {
            array = (ChannelSelectorTarget[]) cs.toList().toArray(array);
        }
        ChannelSelectorTarget[] listeners = array;
        LogHelpers.logWithInt(new StringBuilder("deliver to "), listeners.length, "ESCCSM");
        for (ChannelSelectorTarget delegate : listeners) {
            // Mode 0 makes each listener receive onAttachStateChange(true) on the handler's
            // thread.
            csModel.handler.post(new BooleanListenerTask(delegate, 0));
        }
    }

    @Override
    public final void onSelectNext() {
        Debugger.i("ESCCSM", "selectNext");
        selectNextChannel();
    }

    @Override
    public final void onSelectChannel(Channel val1, int channel) {
        StringBuilder sb = new StringBuilder();
        sb.append("selectChannel=").append(val1).append(", channel=").append(channel).append(", currentSelectedChannel=");
        ChannelSelectionManager csModel = this.selectionModel;
        GroupList.Entry currentChannel = csModel.currentChannel;
        sb.append(currentChannel == null ? -1 : currentChannel.channelNumber);
        Debugger.i("ESCCSM", sb.toString());
        // Only the channel number drives the selection; the Channel object is used just for
        // logging.
        scheduleChannelSelection(channel);
    }

    @Override
    public final void onSelectPrevious() {
        Debugger.i("ESCCSM", "selectPrevious");
        selectPreviousChannel();
    }

    @Override
    public final void onDetached() {
        Debugger.i("ESCCSM", " channel selector detached");
        ChannelSelectionManager csModel = this.selectionModel;
        csModel.service.csmActive.set(false);
        ClassRegistry cs = csModel.listeners;
        ChannelSelectorTarget[] array = new ChannelSelectorTarget[0];
        synchronized (cs) {
            array = (ChannelSelectorTarget[]) cs.toList().toArray(array);
        }
        ChannelSelectorTarget[] listeners = array;
        LogHelpers.logWithInt(new StringBuilder("deliver to "), listeners.length, "ESCCSM");
        for (ChannelSelectorTarget delegate : listeners) {
            // Mode 1 makes each listener receive onAttachStateChange(false).
            csModel.handler.post(new BooleanListenerTask(delegate, 1));
        }
    }

    public final void selectChannelIndex(int index) {
        // Logs a warning such as "Invalid selection=7, count=5". The count is 0 when the service
        // has no group list.
        StringBuilder sb = app.util.StringUtils.buildIntMessage(index, "Invalid selection=", ", count=");
        ChannelSelectionManager csModel = this.selectionModel;
        GroupList groups = csModel.service.groups;
        Debugger.w("ESCCSM", sb.append(groups != null ? groups.getChannelCount() : 0).toString());
        // This ends true when manualMode is set, or when receivers is non-empty and every receiver
        // is infinite. A null or empty set, or any non-infinite receiver, leaves it false.
        boolean inActiveCall = csModel.manualMode;
        if (!inActiveCall) {
            HashSet channels = csModel.receivers;
            inActiveCall = false;
            if (channels != null) {
                Iterator iterator = channels.iterator();
                while (iterator.hasNext()) {
                    if (!((Channel) iterator.next()).isInfinite()) {
                        inActiveCall = false;
                        break;
                    } else {
                        inActiveCall = true;
                    }
                }
            }
        }

        // Short-circuit evaluation means setCurrentChannel(null, ...) runs only when inActiveCall
        // is false. Listeners get notifyListenersInit(index) either when inActiveCall is true or
        // when that call returns true.
        if (inActiveCall || csModel.setCurrentChannel(null, true, ESChatChannelSelectorListener.Source.CHANNEL_SELECTOR, 0, false, false)) {
            csModel.notifyListenersInit(index);
        }
    }

    public final void selectNextChannel() {
        Debugger.i("ESCCSM", "selectNextChannel");
        ChannelSelectionManager csModel = this.selectionModel;
        // Nothing happens while the core session state is 0.
        if (csModel.service.getCoreSessionState() != 0) {
            ESChatManager coreService = csModel.service;
            ActiveCall call = coreService.callManager.findFirstInactiveCall();
            // When the feature set is present and an inactive call is found, that call's priority
            // is set to 2. The current channel is then rescheduled, or -1 when there is none,
            // instead of moving.
            if (csModel.isFeatureSetPresent() && call != null) {
                Debugger.i("ESCCSM", "end active adhoc call while in SCI");
                call.setPriority(2);
                GroupList.Entry currentChannel = csModel.currentChannel;
                int num = currentChannel != null ? currentChannel.channelNumber : -1;
                scheduleChannelSelection(num);
                return;
            }
            // maxChannel stays 0 when there is no group list.
            int maxChannel = 0;
            GroupList groups = coreService.groups;
            if (groups != null) {
                maxChannel = groups.getMaxChannelNumber();
            }
            // The target is current + 1 capped at maxChannel, or 1 with no current channel.
            // Example: current 4 and max 6 gives 5, and current 6 and max 6 gives 6.
            int newChannelNumber = 1;
            GroupList.Entry current = csModel.currentChannel;
            if (current != null) {
                int before = newChannelNumber + current.channelNumber;
                newChannelNumber = maxChannel < before ? maxChannel : before;
            }
            GroupList groups2 = coreService.groups;
            GroupList.Entry entry = groups2 != null ? groups2.getEntryByChannel(newChannelNumber) : null;
            // The loop scans upward over gaps without wrapping. Example: current 4, max 9,
            // channels 5 and 6 missing and channel 7 present gives 7.
            while (groups2 != null && entry == null && newChannelNumber < maxChannel) {
                newChannelNumber++;
                entry = groups2.getEntryByChannel(newChannelNumber);
            }
            // If no entry was found, the current channel is kept. With no current channel, the
            // last number tried is scheduled, e.g. 1 when there is no group list.
            if (entry == null) {
                GroupList.Entry current2 = csModel.currentChannel;
                if (current2 != null) {
                    newChannelNumber = current2.channelNumber;
                }
            }
            scheduleChannelSelection(newChannelNumber);
        }
    }

    public final void selectPreviousChannel() {
        Debugger.i("ESCCSM", "selectPreviousChannel");
        ChannelSelectionManager csModel = this.selectionModel;
        if (csModel.service.getCoreSessionState() != 0) {
            ESChatManager coreService = csModel.service;
            ActiveCall call = coreService.callManager.findFirstInactiveCall();
            if (csModel.isFeatureSetPresent() && call != null) {
                Debugger.i("ESCCSM", "end active adhoc call while in SCI");
                call.setPriority(2);
                GroupList.Entry currentChannel = csModel.currentChannel;
                int num = currentChannel != null ? currentChannel.channelNumber : -1;
                scheduleChannelSelection(num);
                return;
            }
            GroupList.Entry currentChannel2 = csModel.currentChannel;
            // The target is current - 1, never below 1. Example: current 1 gives 0, which becomes
            // 1, and no current channel also gives 1.
            int newChannelNumber = currentChannel2 == null ? 0 : currentChannel2.channelNumber - 1;
            if (newChannelNumber <= 0) {
                newChannelNumber = 1;
            }
            GroupList groups = coreService.groups;
            GroupList.Entry entry = groups != null ? groups.getEntryByChannel(newChannelNumber) : null;
            // The loop scans downward over gaps and stops at channel 1 without wrapping to the
            // top.
            while (groups != null && entry == null && newChannelNumber > 1) {
                newChannelNumber--;
                entry = groups.getEntryByChannel(newChannelNumber);
            }
            if (entry == null) {
                GroupList.Entry current = csModel.currentChannel;
                if (current != null) {
                    newChannelNumber = current.channelNumber;
                }
            }
            scheduleChannelSelection(newChannelNumber);
        }
    }

    public final void scheduleChannelSelection(int channel) {
        Utils.logTagged(channel, "selectChannelOnTimer channel=", "ESCCSM");
        ChannelSelectionManager csModel = this.selectionModel;
        // A pending timer is cancelled first, so repeated calls within 500 ms replace the target
        // instead of queuing several selections.
        csModel.service.timerManager.cancelTimer(this.selectTask);
        this.selectTask.attempts = channel;
        // The previous lock is released before a new one is created, so this controller holds at
        // most one of its locks at a time.
        releaseWakeLock(this.wakeLock);
        ESChatManager coreService = csModel.service;
        PowerManager.WakeLock newWakeLock = coreService.powerManager.newWakeLock(1, AndroidLogObserver.TAG.concat(":PlayChannelSelectedWakeLock"));
        this.wakeLock = newWakeLock;
        // The 10000 ms timeout releases the lock on its own if no later call releases it.
        newWakeLock.acquire(10000L);
        coreService.timerManager.scheduleTimer(this.selectTask, 500L);
    }

}
