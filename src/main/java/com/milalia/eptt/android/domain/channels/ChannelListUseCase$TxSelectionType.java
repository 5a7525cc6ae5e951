package com.milalia.eptt.android.domain.channels;

/**
 * Who asked for a TX channel change: the app itself (APP), the user on the screen (USER) or the
 * user on the channel selector knob (USER_CSM). User-driven changes override a dwelling TX and
 * are remembered as the user's TX choice.
 */
public enum ChannelListUseCase$TxSelectionType {
    APP,
    USER,
    USER_CSM;

    public final boolean isUserDriven() {
        return this != APP;
    }
}
