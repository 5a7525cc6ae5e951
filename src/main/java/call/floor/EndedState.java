/*
 * Stateless floor state with a single shared instance, EndedState.instance, for callers to reuse.
 */
package call.floor;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.milalia.eptt.android.pttbutton.CallFloorState;

public final class EndedState extends CallFloorState {
    public static final EndedState instance = new EndedState(null);

    public EndedState(DefaultConstructorMarker marker) {
        super(marker);
    }
}
