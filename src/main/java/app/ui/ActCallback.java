/*
 * Routes values observed by the act screen to its fragment, with the kind given at construction
 * choosing how each value is cast and used. Kind 0 binds entry data, kind 1 refreshes the group
 * list, and any other kind maps an auto-call state onto the start/stop button. Each call returns
 * the unit object.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatButton;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.core.common.AutoCallState;
import com.milalia.eptt.core.common.GroupList;

import model.EntryHolder;
import app.callbacks.Consumer2;
import app.core.types.UnitObject;

public final class ActCallback implements Consumer2 {
    public final int kind;
    public final ActFragment fragment;

    public ActCallback(ActFragment actFragment, int kind) {
        this.kind = kind;
        this.fragment = actFragment;
    }

    @Override // app.callbacks.Consumer2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ActFragment actFragment = this.fragment;
        switch (kind) {
            case 0:
                EntryHolder entryHolder = (EntryHolder) obj;
                // The entry holder must be non-null; a null value throws before bindModeData runs.
                Intrinsics.checkNotNull(entryHolder);
                actFragment.bindModeData(entryHolder);
                break;
            case 1:
                actFragment.updateGroupList((GroupList) obj);
                break;
            default:
                AutoCallState autoCallState = (AutoCallState) obj;
                // Every state except DISABLED counts as auto-call running.
                boolean enabled = autoCallState != AutoCallState.DISABLED;
                AppCompatButton appCompatButton = actFragment.getBinding().submitButton;
                Intrinsics.checkNotNullExpressionValue(appCompatButton, "actStartStopButton");
                // The button changes only when its selected flag disagrees with the state, so
                // repeated emissions of the same state leave it alone; selected means running and
                // shows the stop label.
                if (enabled) {
                    if (!appCompatButton.isSelected()) {
                        appCompatButton.setSelected(true);
                        appCompatButton.setText(actFragment.getString(R.string.stop_autocall));
                        break;
                    }
                } else if (appCompatButton.isSelected()) {
                    appCompatButton.setSelected(false);
                    appCompatButton.setText(actFragment.getString(R.string.start_autocall));
                    break;
                }
                break;
        }
        return UnitObject.INSTANCE;
    }
}
