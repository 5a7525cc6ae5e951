/*
 * Acts as a Kotlin one-argument function whose work depends on kind: kind 0 moves the owner device
 * between the use case's path lists, and any other kind is a predicate that matches devices by id.
 */
package app.channellist.adapter;

import v4.AudioDeviceItem;

import com.milalia.eptt.android.domain.audiopath.AudioPathUseCase;
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.android.viewmodel.AudioPathViewModel;

public final class AudioPathCallback implements kotlin.jvm.functions.Function1 {

    public final int kind;

    public final AudioDeviceItem owner;

    public AudioPathCallback(AudioDeviceItem audioDeviceItem, int i) {
        this.kind = i;
        this.owner = audioDeviceItem;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AudioPathView scope = (AudioPathView) obj;
                AudioPathWidgetFragment fragment = (AudioPathWidgetFragment) scope;
                AudioDeviceItem item = this.owner;
                AudioPathViewModel viewModel = fragment.getViewModel();
                AudioPathUseCase useCase = viewModel.audioPathUseCase;
                // move the matching device from one list to the other and refresh
                if (kotlin.collections.CollectionsKt.removeAll(useCase.availablePaths.items, new AudioPathCallback(item, 1))) {
                    // Reached only if removeAll deleted at least one entry with the owner's id, so
                    // an id absent from the available list adds nothing.
                    useCase.activePaths.items.add(item);
                    useCase.storePaths(true);
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Intrinsics.areEqual compares with equals and treats two null ids as equal.
                return kotlin.jvm.internal.Intrinsics.areEqual(((AudioDeviceItem) obj).id, this.owner.id);
        }
    }
}
