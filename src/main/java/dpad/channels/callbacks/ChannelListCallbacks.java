package dpad.channels.callbacks;

import app.core.CommonUseCase;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;

/**
 * The channel-list pair that the d-pad provider factory binds (its case 3): the channel list use
 * case and the common use case, built fresh from their providers on each get(). Nothing in the
 * tree reads more of it than these two.
 */
public final class ChannelListCallbacks {

    public final ChannelListUseCase channelListUseCase;

    public final CommonUseCase commonUseCase;

    public ChannelListCallbacks(ChannelListUseCase channelListUseCase, CommonUseCase commonUseCase) {
        this.channelListUseCase = channelListUseCase;
        this.commonUseCase = commonUseCase;
    }
}
