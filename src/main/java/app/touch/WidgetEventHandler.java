/*
 * Bundles four ESChatWidget callbacks into one Function1, with the branch chosen by kind. Kind 0
 * edits constraints and the background color, kind 1 reacts to the widget's mode on a
 * MainActivityHolder, and kind 2 passes the widget to ESChatWidget.onRelease when given a view.
 * Any other kind resets the widget's container, visibility and position after receiving a
 * Throwable. Every branch reads the widget's live state at call time and returns
 * UnitObject.INSTANCE.
 */
package app.touch;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import app.core.types.UnitObject;

import app.injection.MainActivityHolder;

import dispatch.IndexedRunnable;

import androidx.core.content.ContextCompat;

import android.view.View;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.eschatwidget.ESChatWidgetMode;
import com.milalia.eptt.jcommon.Debugger;


public final class WidgetEventHandler implements Function1
{

    public final ESChatWidget widget;
    public final int kind;

    public WidgetEventHandler(ESChatWidget widget, int kind)
    {
        this.kind = kind;
        this.widget = widget;
    }

    public final Object invoke(Object object)
    {
        ESChatWidget widget = this.widget;
        switch(kind)
        {
            case 0:
                ConstraintSet $this$modifyConstraints = (ConstraintSet)object;
                int DEFAULT_VALUE = ESChatWidget.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter($this$modifyConstraints, "$this$modifyConstraints");
                // The width default and the height default of the same constraint are both set to
                // 1. The background color is then resolved against the widget's own context.
                $this$modifyConstraints.getConstraint(2131296593).layout.widthDefault = 1;
                $this$modifyConstraints.getConstraint(2131296593).layout.heightDefault = 1;

                widget.setBackgroundColor(ContextCompat.getColor(widget.getContext(), 2131100516));
                return UnitObject.INSTANCE;
            case 1:
                MainActivityHolder $this$notify = (MainActivityHolder)object;
                DEFAULT_VALUE = ESChatWidget.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
                // Uses the mode the widget holds when the callback runs, not a value passed in
                // with the call.
                ESChatWidgetMode newMode = widget.mode;
                Intrinsics.checkNotNullParameter(newMode, "mode");
                Debugger.i("PTT", "onNewMode=" + newMode);

                // Only MultiCalls and SingleCall open the call widget on the app; any other mode
                // is logged and then ignored.
                switch(newMode)
                {
                    case MultiCalls:
                    case SingleCall:
                        $this$notify.app.showCallWidget();
                        break;
                    default:
                        break;
                }
                return UnitObject.INSTANCE;
            case 2:
                View it = (View)object;
                ESChatWidget.onRelease(widget);
                return UnitObject.INSTANCE;
            default:
                // The Throwable is never inspected, so every failure leads to the same reset.
                Throwable it2 = (Throwable)object;
                DEFAULT_VALUE = ESChatWidget.DEFAULT_VALUE;
                widget.setFragmentContainerVisible(true);
                // 4 is View.INVISIBLE, so the widget keeps its layout space while hidden. A
                // zero-duration animation then moves it to 0,0 without visible motion.
                widget.setVisibility(4);
                widget.animate().x(0.0f).y(0.0f).setDuration(0L).start();
                Debugger.i("EWT", "setExpanded pos=" + widget.getX() + "," + widget.getY() + " isExpanded=" + widget.isExpanded());

                // Posted with zero delay so it runs on a later pass of the message queue, after
                // this callback has returned.
                widget.postDelayed(new IndexedRunnable(4, widget), 0L);
                // Only modes flagged to show the minimize icon touch the host binding. In those
                // modes a missing hostingActivity throws instead of being skipped.
                if(widget.mode.getShowMinIcon())
                {
                    PttActivity2 hostingActivity = widget.hostingActivity;
                    if(hostingActivity != null)
                    {
                        hostingActivity.getBinding().minimizeButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("hostingActivity");
                        throw null;
                    }
                }
                return UnitObject.INSTANCE;
        }

    }

}
