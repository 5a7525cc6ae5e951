/*
 * Callback bound to PlayBackFragment. classId 0 refreshes the view whenever new audio paths
 * arrive, ignoring the value itself. Any other classId serves as an on-back-pressed callback body
 * that stops the player.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.Consumer2;
import app.callwidget.AudioPaths;
import app.core.types.UnitObject;
import androidx.activity.OnBackPressedCallback;
import com.milalia.eptt.android.fragment.PlayBackFragment;

public final class PlayBackLifecycleHandler implements Consumer2 {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final PlayBackFragment fragment;

    public PlayBackLifecycleHandler(PlayBackFragment playBackFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = playBackFragment;
    }

    @Override // app.callbacks.Consumer2
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                AudioPaths audioPaths = (AudioPaths) obj;
                this.fragment.refreshView();
                return UnitObject.INSTANCE;
            default:
                // A null callback throws here before the player is touched; otherwise the callback
                // object is unused.
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) obj, "$this$addCallback");
                this.fragment.stopPlayer(true);
                return UnitObject.INSTANCE;
        }
    }
}
