package app.channellist.adapter;

import com.milalia.eptt.android.adapter.ImageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback that forwards to handler.onAddClick. Index 0 passes NoOpListItemA, 1 passes
 * NoOpListItemB, and any other value passes NoOpListItemC.
 */
public final class ClickCallbackFunction implements Function0 {

    public final int index;

    public final ImageAdapter handler;

    public ClickCallbackFunction(final ImageAdapter handler, final int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0 -> {
                // The gallery tile's choice goes to the tile callback (onCloseClick): onAddClick is
                // the selection count's callback, which took the tile's item as a count (ClassCastException).
                handler.onCloseClick.invoke(NoOpListItemA.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1 -> {
                handler.onAddClick.invoke(NoOpListItemB.INSTANCE);
                return Unit.INSTANCE;
            }
            default -> {
                // The camera tile's choice goes to the tile callback too (onAddClick took it as a
                // count: ClassCastException).
                handler.onCloseClick.invoke(NoOpListItemC.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
