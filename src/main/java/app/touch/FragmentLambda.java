/*
 * Serves as one Kotlin callback for an expanded call widget fragment, where kind picks both the
 * behaviour and the argument's expected type. Kind 0 edits a ConstraintSet. Kinds 1 and 2 refresh
 * the whole fragment when a message or a selection arrives. Kind 3 replaces the adapter's items
 * with a map's values, and any other kind refreshes the single adapter item for an updated
 * channel. Every branch returns Unit, so callers get no result.
 */
package app.touch;

import androidx.constraintlayout.widget.ConstraintSet;

import app.channel.core.ChannelUpdated;
import app.messaging.model.Message;
import app.selection.SelectionState;

import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentLambda implements Function1 {
    public final int kind;
    public final ExpandedCallWidgetFragment fragment;
    public FragmentLambda(ExpandedCallWidgetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                ConstraintSet builder = (ConstraintSet)o;
                Intrinsics.f("$this$modifyConstraints", builder);
                // getDimension yields pixels as a float; the int cast truncates, so 12.7 becomes
                // 12.
                int dimension = (int)fragment.getResources().getDimension(2131166036);
                builder.g(2131297058).d.a0 = dimension;
                return Unit.INSTANCE;
            }
            case 1: {
                Message message = (Message)o;
                ExpandedCallWidgetFragment fragment = this.fragment;
                fragment.refresh();
                return Unit.INSTANCE;
            }
            case 2: {
                SelectionState selection = (SelectionState)o;
                ExpandedCallWidgetFragment fragment1 = this.fragment;
                fragment1.refresh();
                return Unit.INSTANCE;
            }
            case 3: {
                Map map = (Map)o;
                // A null map leaves the adapter's items as they were.
                if(map != null) {
                    fragment.getViewAdapter().setItems(CollectionsKt.p0(map.values()), false);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
        // Reached for every kind outside 0 to 3; an argument that is not a ChannelUpdated fails
        // the cast.
        ChannelUpdated updated = (ChannelUpdated)o;
        ExpandedCallWidgetFragment fragment2 = this.fragment;
        fragment2.getViewAdapter().refreshItem(updated.id);
        return Unit.INSTANCE;
    }
}
