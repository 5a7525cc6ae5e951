/*
 * Wraps a fragment, its tag and a mode into a callback that receives a FragmentTransaction and
 * places the fragment in the main container, returning Unit; committing the transaction is left to
 * the caller.
 */
package app.talnedor.helpers;

import kotlin.jvm.functions.Function1;

import com.milalia.eptt.android.di.base.ESChatDaggerFragment;

import androidx.fragment.app.FragmentTransaction;
import com.milalia.eptt.android.R;

// Adds (mode 0) or replaces (other modes) the fragment in the main container
public final class FragmentTransactionLambda implements Function1 {
    public final int mode;
    public final ESChatDaggerFragment fragment;
    public final String tag;

    public FragmentTransactionLambda(ESChatDaggerFragment fragment, String tag, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        FragmentTransaction transaction = (FragmentTransaction) o;
        // Every mode other than 0, including negative values, replaces the fragments currently in
        // the container, so the container ends up holding only this one.
        switch (mode) {
            case 0:
                transaction.add(R.id.fragment_container, fragment, tag);
                return kotlin.Unit.INSTANCE;
            default:
                transaction.replace(R.id.fragment_container, fragment, tag);
                return kotlin.Unit.INSTANCE;
        }
    }
}
