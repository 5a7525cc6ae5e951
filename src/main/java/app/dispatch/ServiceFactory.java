/*
 * Builds one of six objects on each get() call, picked by kind, each from a Context plus one more
 * dependency supplied by dependencyProvider.
 */
package app.dispatch;

import android.content.Context;

import app.groups.GroupMemberUtil;
import app.channel.core.TxChannelController;
import app.core.CommonUseCase;
import menu.OptionsMenuState;
import app.tunables.UiTunables;
import com.milalia.eptt.android.domain.TimeChangedUseCase;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

public final class ServiceFactory implements javax.inject.Provider {
    /**
     * Values 0 to 4 each select a specific class; 5 and any other value, negatives included, build
     * a TxChannelController.
     */
    public final int kind;
    public final di.ProviderFactory contextProvider;
    /**
     * Must yield the type that the chosen kind casts to, such as UiTunables for kind 0 or a
     * CoroutineScope for kind 3. A mismatch throws ClassCastException only when get() runs.
     */
    public final javax.inject.Provider dependencyProvider;

    public ServiceFactory(final di.ProviderFactory contextProvider, final javax.inject.Provider dependencyProvider, final int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // Every call constructs a new object, so repeated get() calls never return the same
        // instance.
        switch (kind) {
            case 0: {
                return new SoftKeyManager((Context) contextProvider.get(), (UiTunables) dependencyProvider.get());
            }
            case 1: {
                return new GroupMemberUtil((Context) contextProvider.get(), (CommonUseCase) dependencyProvider.get());
            }
            case 2: {
                return new OptionsMenuState((Context) contextProvider.get(), (CommonUseCase) dependencyProvider.get());
            }
            case 3: {
                return new TimeChangedUseCase((Context) contextProvider.get(), (kotlinx.coroutines.CoroutineScope) dependencyProvider.get());
            }
            case 4: {
                return new UiTunables((Context) contextProvider.get(), (ChannelSelectorEventListener) dependencyProvider.get());
            }
            default: {
                return new TxChannelController((Context) contextProvider.get(), (ESChatEventListener) dependencyProvider.get());
            }
        }
    }
}
