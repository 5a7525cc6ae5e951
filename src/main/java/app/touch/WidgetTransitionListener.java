/*
 * Listens to a transition on an ESChatWidget and acts only when it ends: it logs the widget's
 * stored user position and then animates the widget to that position. The cancel, pause, resume
 * and start callbacks only reject a null transition. A cancelled transition therefore moves
 * nothing.
 */
package app.touch;

import androidx.transition.Transition.TransitionListener;
import androidx.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.jcommon.Debugger;

public final class WidgetTransitionListener implements TransitionListener {
    public final ESChatWidget widget;


    public WidgetTransitionListener(ESChatWidget widget) {
        this.widget = widget;
    }

    @Override  // androidx.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override  // androidx.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
        ESChatWidget widget = this.widget;
        Debugger.i("EWT", "min transition end: move to " + widget.userPosition);
        // userPosition is a pair of Numbers used as absolute x and y coordinates, read afresh at
        // each end so the latest stored position wins; the move lasts 500 ms and starts at once.
        widget.animate().x(((Number)widget.userPosition.getFirst()).floatValue()).y(((Number)widget.userPosition.getSecond()).floatValue()).setDuration(500L).start();
    }

    @Override  // androidx.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override  // androidx.transition.Transition.TransitionListener
    public final void onTransitionResume(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override  // androidx.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }
}
