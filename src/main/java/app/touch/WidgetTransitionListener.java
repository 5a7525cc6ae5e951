package app.touch;

import S0.o_2;
import S0.q_2;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Only c, the transition-end callback, does any work. The other callbacks only null-check their
 * argument.
 */
public final class WidgetTransitionListener implements o_2 {
    public final ESChatWidget widget;


    public WidgetTransitionListener(ESChatWidget widget) {
        this.widget = widget;
    }

    @Override  // S0.o_2
    public final void a(q_2 transition) {
        Intrinsics.f("transition", transition);
    }

    @Override  // S0.o_2
    public final void c(q_2 transition) {
        Intrinsics.f("transition", transition);
        ESChatWidget widget = this.widget;
        Debugger.i("EWT", "min transition end: move to " + widget.userPosition);
        // userPosition.a is used as x and .b as y. The widget animates back to that point over 500
        // ms.
        widget.animate().x(((Number)widget.userPosition.a).floatValue()).y(((Number)widget.userPosition.b).floatValue()).setDuration(500L).start();
    }

    @Override  // S0.o_2
    public final void d(q_2 transition) {
        Intrinsics.f("transition", transition);
    }

    @Override  // S0.o_2
    public final void e(q_2 transition) {
        Intrinsics.f("transition", transition);
    }

    @Override  // S0.o_2
    public final void f(q_2 transition) {
        Intrinsics.f("transition", transition);
    }
}
