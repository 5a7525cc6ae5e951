package app.fragment2;

import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import w0.N_2;

/**
 * Runs one transaction for each fragment found under a tag in rightFragmentTags; the remove flag
 * picks which transaction call is made.
 */
public final class RightFragmentHider implements V6.a_2 {

    public final N_2 fragmentManager;
    public final boolean remove;

    public RightFragmentHider(N_2 fragmentManager, boolean remove) {
        this.fragmentManager = fragmentManager;
        this.remove = remove;
    }

    @Override
    public final Object invoke() {
        // The cast assumes rightFragmentTags is an ArrayList of Strings; any other content throws
        // ClassCastException.
        for (String tag : (ArrayList<String>) RightFragmentController.rightFragmentTags) {
            androidx.fragment.app.e_2 fm = fragmentManager;
            androidx.fragment.app.b_2 f = fm.F(tag);
            // Tags with no fragment in this manager are skipped.
            if (f != null) {
                Debugger.i("LA", "hideRightFragments found tag=" + tag + " f=" + f +
                        " remove=" + remove);
                w0.a_2 transaction = new w0.a_2(fm);
                transaction.r = true;
                if (remove) {
                    fm.V();
                    transaction.e(f);
                } else {
                    transaction.j(f);
                }
                transaction.h(true);
            }
        }
        return J6.d_2.a;
    }
}
