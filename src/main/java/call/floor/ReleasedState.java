/*
 * Stateless floor state shared through ReleasedState.instance, which the collector emits when a
 * voice call becomes active.
 */
package call.floor;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.milalia.eptt.android.pttbutton.CallFloorState;

public final class ReleasedState extends CallFloorState {
    public static final ReleasedState instance = new ReleasedState(null);

    public ReleasedState(DefaultConstructorMarker marker) {
        super(marker);
    }
}
