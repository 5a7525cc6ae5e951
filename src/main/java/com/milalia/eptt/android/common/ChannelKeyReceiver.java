/*
 * Turns channel-key broadcasts into calls on a ChannelSelectorController: next and previous step
 * through channels, while select jumps to a numbered channel. Each recognised broadcast also marks
 * the source available and records whether the last input was stepping (infinite) or numbered,
 * which isAvailable and isInfinite report.
 */
package com.milalia.eptt.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.SiyataSD7;
import com.milalia.eptt.android.service.ChannelSelectorController;
import com.milalia.eptt.jcommon.Debugger;

public final class ChannelKeyReceiver extends ChannelIntentReceiver {

    public final IntentFilter channelIntentFilter;

    /**
     * Null until registerChannelKeyListener is called; broadcasts still update the flags without
     * it.
     */
    public ChannelSelectorController channelListener;
    public boolean available;

    /**
     * True after next or previous and false after a numbered select; it starts true.
     */
    public boolean infinite;

    public ChannelKeyReceiver() {
        channelListener = null;
        infinite = true;
        channelIntentFilter = new IntentFilter();
        channelIntentFilter.addAction("android.intent.action.CHANNEL.next");
        channelIntentFilter.addAction("android.intent.action.CHANNEL.prev");
        channelIntentFilter.addAction("android.intent.action.CHANNEL.select");
        // Available on the Siyata SD7 platform, or once a channel broadcast arrives
        available = PlatformTunablesHelper.tunables() instanceof SiyataSD7;
    }

    @Override
    public IntentFilter getIntentFilter() {
        return channelIntentFilter;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean isManufacturerMatch() {
        return true;
    }

    @Override
    public boolean isInfinite() {
        return infinite;
    }

    @Override
    public int getChannel() {
        return -1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Debugger.i("ECKR", "Broadcast received: " + intent.getAction());
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case "android.intent.action.CHANNEL.next":
                    available = true;
                    infinite = true;
                    if (channelListener != null) {
                        channelListener.onSelectNext();
                    }
                    break;
                case "android.intent.action.CHANNEL.prev":
                    available = true;
                    infinite = true;
                    if (channelListener != null) {
                        channelListener.onSelectPrevious();
                    }
                    break;
                case "android.intent.action.CHANNEL.select":
                    available = true;
                    infinite = false;
                    final int num = intent.getIntExtra("android.intent.extra.CHANNEL_NUMBER", -1);
                    // A select without the CHANNEL_NUMBER extra reads -1 and is ignored, though
                    // the flags above were already changed; an extra of 3 calls
                    // onSelectChannel(this, 3).
                    if (num >= 0) {
                        if (channelListener != null) {
                            channelListener.onSelectChannel(this, num);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void registerChannelKeyListener(ChannelSelectorCallback listener) {
        // The listener must be a ChannelSelectorController; any other callback type makes this
        // cast throw.
        this.channelListener = (ChannelSelectorController) listener;
    }

}
