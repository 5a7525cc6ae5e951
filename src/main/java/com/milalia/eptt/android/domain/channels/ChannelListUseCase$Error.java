package com.milalia.eptt.android.domain.channels;

import com.milalia.eptt.android.R;

/**
 * A channel list action that failed, told to the channel list listeners, which show its text
 * (stringRes) in a banner. The code is only logged; it is the error's position here.
 */
public enum ChannelListUseCase$Error {
    CannotRemoveChannel(R.string.error_cant_remove_channel),
    ToggleRxWhileOffline(R.string.error_cant_toggle_rx_while_offline),
    ChannelNameExists(R.string.error_channel_name_exists);

    private final int stringRes;

    ChannelListUseCase$Error(int stringRes) {
        this.stringRes = stringRes;
    }

    public final int getCode() {
        return ordinal();
    }

    public final int getStringRes() {
        return stringRes;
    }
}
