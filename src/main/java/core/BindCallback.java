package core;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;

/**
 * The bind callback ChannelCallUseCase registers for the channel list use case (keyed by its hash
 * code): once the service is bound, the use case applies the configuration (onServiceBound), as
 * ChannelCallUseCase does directly when the service is already bound.
 */
public final class BindCallback implements kotlin.jvm.functions.Function0 {
    /** The callback kind the registration passes (3: the channel list use case's bind). */
    public final int kind;
    public final ChannelListUseCase channelListUseCase;

    public BindCallback(int kind, ChannelListUseCase channelListUseCase) {
        this.kind = kind;
        this.channelListUseCase = channelListUseCase;
    }

    @Override
    public final Object invoke() {
        channelListUseCase.onServiceBound();
        return kotlin.Unit.INSTANCE;
    }
}
