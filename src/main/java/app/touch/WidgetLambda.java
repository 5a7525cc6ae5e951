/*
 * Packs three unrelated Kotlin callbacks into one class, chosen by kind, and each reads the
 * captured target and flag. Kind 0 rebuilds the constraints of one view against another view and
 * the parent, with background colour and horizontal layout taken from the hosting activity's
 * orientation strategy. Kind 1 reports the widget's expanded state to the main view model. Every
 * other kind fills a context menu item. The type of target depends on kind: an ESChatWidget for
 * kinds 0 and 1 and a ContactList.Entry otherwise, so a mismatch fails the cast.
 */
package app.touch;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.injection.MainActivityHolder;
import app.injection.TextHelpers;
import app.menu.MenuItem2;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.eschatwidget.ESChatWidgetMode;
import com.milalia.eptt.android.viewmodel.CallViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.jcommon.lists.ListHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetLambda implements Function1 {
    public final int kind;
    public final boolean flag;
    public final Object target;
    public WidgetLambda(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        boolean enabled = false;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        boolean flag = this.flag;
        switch (this.kind) {
            case 0: {
                ConstraintSet builder = (ConstraintSet)p0;
                int defaultValue = ESChatWidget.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(builder, "$this$modifyConstraints");
                // View.INVISIBLE (4) still reserves layout space and View.GONE (8) does not; flag
                // chooses between them.
                int visibility = flag ? 4 : 8;
                builder.getConstraint(2131297014).propertySet.visibility = visibility;
                // Clearing first drops every old connection of this view, so the connects below
                // define it alone; in ConstraintSet, 3, 4, 6 and 7 are TOP, BOTTOM, START and END,
                // and 0 is the parent.
                builder.clear(2131296593);
                builder.connect(2131296593, 3, 0, 3);
                ESChatWidget widget = (ESChatWidget)target;
                PttActivity2 activity = widget.hostingActivity;
                // An unset hostingActivity raises Kotlin's uninitialized-property exception
                // instead of continuing.
                if(activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hostingActivity");
                    throw null;
                }
                if(activity.getOrientationManager().isUsingDefaultStrategy()) {
                    int color = ContextCompat.getColor(widget.getContext(), 2131099679);
                    widget.setBackgroundColor(color);
                    builder.connect(2131296593, 7, 0, 7);
                }
                else {
                    // Width mode 1 is ConstraintSet's MATCH_CONSTRAINT_WRAP; with horizontal bias
                    // 0.15 the view sits toward the start between its start and end anchors.
                    builder.getConstraint(2131296593).layout.widthDefault = 1;
                    int color1 = ContextCompat.getColor(widget.getContext(), 2131100516);
                    widget.setBackgroundColor(color1);
                    builder.getConstraint(2131296593).layout.horizontalBias = 0.15f;
                    builder.connect(2131296593, 7, 0, 7);
                }
                builder.connect(2131296593, 6, 0, 6);
                // The view's bottom is tied to the other view's top, and vertical bias 0.5 centres
                // it between that view and the parent's top.
                builder.connect(2131296593, 4, 2131297014, 3);
                builder.getConstraint(2131296593).layout.verticalBias = 0.5f;
                return unit;
            }
            case 1: {
                MainActivityHolder holder = (MainActivityHolder)p0;
                int defaultValue = ESChatWidget.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(holder, "$this$notify");
                ESChatWidgetMode mode = ((ESChatWidget)target).mode;
                Intrinsics.checkNotNullParameter(mode, "mode");
                StringBuilder builder2 = new StringBuilder("onExpanded mode=");
                builder2.append(mode);
                builder2.append(" expanded=");
                TextHelpers.appendAndDebugInfo(builder2, flag, "PTT");
                // Only single-call and multi-call modes update the view model; in any other mode
                // nothing changes after the text is built.
                switch(mode) {
                    case SingleCall:
                    case MultiCalls:
                    {
                        CallViewModel viewModel = holder.app.getMainViewModel();
                        viewModel.callWidgetExpanded = flag;
                        viewModel.updateMode("callWidgetExpanded " + flag + " -> " + flag);
                        break;
                    }
                    default:
                        break;
                }
                return unit;
            }
            default: {
                MenuItem2 item = (MenuItem2)p0;
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131297394;
                item.titleRes = 2131887452;
                // The item is enabled only when flag is false and the entry's phone number passes
                // ListHelper.isValidNumber; otherwise enabled keeps its initial false.
                if(!flag && ListHelper.isValidNumber(((ContactList.Entry)target).phoneNumber)) {
                    enabled = true;
                }
                item.enabled = enabled;
                return unit;
            }
        }
    }

    /**
     * Fixes kind 1, the expanded-state callback.
     */
    public WidgetLambda(ESChatWidget widget, boolean flag) {
        kind = 1;
        this.target = widget;
        this.flag = flag;
    }
}
