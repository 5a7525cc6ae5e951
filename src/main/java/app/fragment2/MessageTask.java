/*
 * A no-argument callback that opens one of five screens on the controller's activity, chosen by
 * the action code given at construction. Every choice targets container 2131297041, the same
 * container RightFragmentShower replaces into. The activity is read from the controller when
 * invoke runs, not at construction, so the outcome depends on whether an activity is attached at
 * that moment.
 */
package app.fragment2;

import com.milalia.eptt.android.di.base.BaseActivity;

import app.talnedor.helpers.FragmentNavigator;

public final class MessageTask implements kotlin.jvm.functions.Function0 {

    /**
     * 0 for ShowMessageCompose, 1 for ShowViewImage, 2 for ShowPlayBack, 3 for ShowAddContactToGroup, and 4 for ShowCreateGroup.
     */
    public final int action;
    /**
     * Only its activity field is read, afresh on each invoke.
     */
    public final RightFragmentController controller;

    public MessageTask(RightFragmentController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    /**
     * Returns null and opens nothing when the controller has no activity; otherwise it returns
     * kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        int action = this.action;
        // Any code other than 0 to 3, including negatives and values above 4, falls to the default
        // branch and opens create-group.
        switch (action) {
            case 0: {
                BaseActivity activity = controller.activity;
                if (activity != null) {
                    FragmentNavigator.showMessageCompose(activity, 2131297041);
                    return kotlin.Unit.INSTANCE;
                }
                return null;
            }
            case 1: {
                BaseActivity activity = controller.activity;
                if (activity != null) {
                    FragmentNavigator.showViewImage(activity, 2131297041);
                    return kotlin.Unit.INSTANCE;
                }
                return null;
            }
            case 2: {
                BaseActivity activity = controller.activity;
                if (activity != null) {
                    FragmentNavigator.showPlayBack(activity, 2131297041);
                    return kotlin.Unit.INSTANCE;
                }
                return null;
            }
            case 3: {
                BaseActivity activity = controller.activity;
                if (activity != null) {
                    FragmentNavigator.showAddContactToGroup(activity, 2131297041);
                    return kotlin.Unit.INSTANCE;
                }
                return null;
            }
            default: {
                // The same null-activity rule applies here as in every case: nothing is opened and
                // null is returned.
                BaseActivity activity = controller.activity;
                if (activity != null) {
                    FragmentNavigator.showCreateGroup(activity, 2131297041);
                    return kotlin.Unit.INSTANCE;
                }
                return null;
            }
        }
    }
}
