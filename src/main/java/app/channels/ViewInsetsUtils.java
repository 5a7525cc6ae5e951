/*
 * Static layout helpers. applyPaddingListener routes window insets to a function together with the
 * view's starting padding. modifyConstraints edits a ConstraintLayout's constraints through a
 * callback and animates the change with a transition. That transition has a fixed set of view ids
 * added as targets. The class also exposes a shared ChannelSortCallbackFactory.
 */
package app.channels;

import kotlin.jvm.functions.Function3;


import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.widget2.ViewAttachListener;

import androidx.core.view.ViewCompat;

import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class ViewInsetsUtils {
    /**
     * One shared provider; each get call on it still builds a new ChannelSortCallback.
     */
    public static final ChannelSortCallbackFactory factory = new ChannelSortCallbackFactory();

    public static final void applyPaddingListener(View view, Function3 listener) {
        // keep the initial padding so the listener can add the insets to it
        ViewPaddingState padding = new ViewPaddingState(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom(), view.getPaddingStart(), view.getPaddingEnd());
        // The insets path never reads tag 0; only target (the function) and extra (the padding)
        // are used.
        TaggedCallback callback = new TaggedCallback(listener, 0, padding);
        ViewCompat.setOnApplyWindowInsetsListener(view, callback);
        // An attached view is handled at once (requestApplyInsets). A detached one gets an attach
        // listener instead.
        if (view.isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new ViewAttachListener(0));
        }
    }

    public static final void addIdsToConstraints(androidx.transition.Transition constraintEx) {
        Integer[] ids = {2131297320, 2131297319, 2131296728, 2131297228, 2131296625, 2131297191, 2131297014};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i].intValue();
            ArrayList targetIds = (ArrayList) constraintEx.getTargetIds();
            // Only positive ids are added, and an id already in the list is skipped, so repeated
            // calls add no duplicate targets.
            if (id > 0) {
                Integer boxedId = id;
                if (targetIds == null) {
                    targetIds = new ArrayList<>();
                }
                if (!targetIds.contains(boxedId)) {
                    targetIds.add(boxedId);
                }
            }
        }
    }

    public static final void modifyConstraints(ConstraintLayout layout, androidx.transition.Transition constraintEx, kotlin.jvm.functions.Function1 configure) {
        // Returns early without changing the layout.
        if (layout.getRootView() == null) {
            Debugger.e("CONSTEX", "modifyConstraints failed because it was provided a null root view");
            return;
        }
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Starts from the layout's current constraints, so configure only needs to state what
        // changes.
        constraintSet.clone(layout);
        configure.invoke(constraintSet);
        if (constraintEx != null) {
            addIdsToConstraints(constraintEx);
            // The transition must begin before applyTo changes the constraints, so that the change
            // is captured and animated.
            androidx.transition.TransitionManager.beginDelayedTransition(layout, constraintEx);
        } else {
            // A null constraintEx falls back to a fresh AutoTransition that receives the same ids.
            androidx.transition.AutoTransition defaults = new androidx.transition.AutoTransition();
            addIdsToConstraints(defaults);
            androidx.transition.TransitionManager.beginDelayedTransition(layout, defaults);
        }
        constraintSet.applyTo(layout);
        layout.setConstraintSet(null);
        // Asks for a new layout pass so the applied constraints take effect.
        layout.requestLayout();
    }
}
