/*
 * Hides or removes every fragment whose tag is in RightFragmentController.rightFragmentTags, using
 * the fragment manager and mode given at construction. Tags with no matching fragment are skipped.
 * Each found fragment gets its own transaction, so one fragment's change is committed before the
 * next tag is looked up.
 */
package app.fragment2;

import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class RightFragmentHider implements kotlin.jvm.functions.Function0 {

    public final FragmentManager fragmentManager;
    /**
     * True removes the fragment and pops the back stack; false only hides it, keeping its instance
     * and state in the manager.
     */
    public final boolean remove;

    public RightFragmentHider(FragmentManager fragmentManager, boolean remove) {
        this.fragmentManager = fragmentManager;
        this.remove = remove;
    }

    @Override
    public final Object invoke() {
        for (String tag : (ArrayList<String>) RightFragmentController.rightFragmentTags) {
            FragmentManager fm = fragmentManager;
            Fragment f = fm.findFragmentByTag(tag);
            if (f != null) {
                Debugger.i("LA", "hideRightFragments found tag=" + tag + " f=" + f +
                        " remove=" + remove);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setReorderingAllowed(true);
                if (remove) {
                    // popBackStack is asynchronous and pops the top back-stack entry, once for
                    // each fragment found in remove mode.
                    fm.popBackStack();
                    transaction.remove(f);
                } else {
                    transaction.hide(f);
                }
                // Committing while allowing state loss lets this run even after the activity's
                // state has been saved, at the cost of the change being lost if that state is
                // later restored.
                transaction.commitAllowingStateLoss();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
