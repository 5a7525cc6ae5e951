/*
 * Library code that R8 merged into ActionDispatcher as a further kind of it, moved here out of the
 * app class: SlidingPaneLayout's folding-feature collector (kind 13), which stores the window
 * layout's folding feature on the pane layout and relayouts it with a bounds transition. Nothing
 * in the app constructs kind 13 (the library runs its own collector); the file is left out of the
 * build.
 */
package app.dispatch;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

final class ActionDispatcherLibraryParts implements kotlinx.coroutines.flow.FlowCollector {
    public final int classId;
    public final Object target;

    ActionDispatcherLibraryParts(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        switch (this.classId) {
            case 13:
                androidx.window.layout.f_2 layoutFeature = (androidx.window.layout.f_2) obj;
                A1.g paneListener = ((O0.b_2) this.target).d;
                Object result = null;
                if (paneListener != null) {
                    androidx.slidingpanelayout.widget.b_2 slidingPaneLayout = (androidx.slidingpanelayout.widget.b_2) paneListener.b;
                    slidingPaneLayout.w = layoutFeature;
                    // animate the pane bounds change before relayout
                    androidx.transition.Transition transition = new androidx.transition.ChangeBounds();
                    transition.setDuration(300L);
                    transition.setInterpolator(androidx.core.view.animation.PathInterpolatorCompat.create(0.2f, 0.0f, 0.0f, 1.0f));
                    androidx.transition.TransitionManager.beginDelayedTransition(slidingPaneLayout, transition);
                    // The transition is started before requestLayout so that it applies to the
                    // relayout that this call triggers.
                    slidingPaneLayout.requestLayout();
                    result = unit;
                }
                // result is either null or unit, so this always returns unit, whether or not the
                // pane listener is set.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                return unit;
        }
    }
}
