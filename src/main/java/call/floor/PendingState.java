/*
 * Stateless floor state shared through PendingState.instance, which the call event collector sets
 * when the floor is granted.
 */
package call.floor;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.milalia.eptt.android.pttbutton.CallFloorState;

public final class PendingState extends CallFloorState {
    public static final PendingState instance = new PendingState(null);

    public PendingState(DefaultConstructorMarker marker) {
        super(marker);
    }
}
