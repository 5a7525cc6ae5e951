/*
 * Produces, on each get(), either a RecentsListViewModel for kind 0 or a ViewPagerManager for any
 * other kind, from six injected providers. Both constructors read the same six fields in the same
 * positions, but the casts give each field a different meaning per kind. The first provider must
 * also be a specific provider type that matches the kind.
 */
package app.callwidget;

import android.content.Context;

import calls.CallStateRepository;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import core.ContactLookupUseCase;
import app.core.Marker;
import core.RecentUseCase;
import factories.RecentUseCaseProvider;
import ui.menu.EschatStateHolder;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.viewmodel.RecentsListViewModel;

public final class ProviderSwitch implements T5.c_2 {
    /**
     * 0 selects the recents view model and every other value selects the view pager manager.
     */
    public final int kind;
    public final T5.c_2 primaryProvider;
    public final T5.c_2 domainProvider;
    public final T5.c_2 stateProvider;
    public final T5.c_2 sdkProvider;
    public final T5.c_2 listenerProvider;
    public final T5.c_2 extraProvider;

    public ProviderSwitch(T5.c_2 primaryProvider, T5.c_2 domainProvider, T5.c_2 stateProvider,
                          T5.c_2 sdkProvider, T5.c_2 listenerProvider, T5.c_2 extraProvider, int kind) {
        this.kind = kind;
        this.primaryProvider = primaryProvider;
        this.domainProvider = domainProvider;
        this.stateProvider = stateProvider;
        this.sdkProvider = sdkProvider;
        this.listenerProvider = listenerProvider;
        this.extraProvider = extraProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // In this branch primaryProvider must be a RecentUseCaseProvider or the cast
                // throws before anything is built; domainProvider supplies a DefaultCalleeUseCase
                // and extraProvider a CallStateRepository.
                return new RecentsListViewModel(
                        (RecentUseCase) ((RecentUseCaseProvider) primaryProvider).get(),
                        (DefaultCalleeUseCase) domainProvider.get(),
                        (ContactLookupUseCase) stateProvider.get(),
                        (Marker) sdkProvider.get(),
                        (ESChatEventListener) listenerProvider.get(),
                        (CallStateRepository) extraProvider.get()
                );
            default:
                // In this branch primaryProvider must be a T5.b_2 whose get() yields an Android
                // Context; sdkProvider supplies an EschatStateHolder and extraProvider an
                // OrientationManager.
                return new ViewPagerManager(
                        (Context) ((T5.b_2) primaryProvider).get(),
                        (CommonUseCase) domainProvider.get(),
                        (CallManagerUseCase) stateProvider.get(),
                        (EschatStateHolder) sdkProvider.get(),
                        (ESChatEventListener) listenerProvider.get(),
                        (OrientationManager) extraProvider.get()
                );
        }
    }
}
