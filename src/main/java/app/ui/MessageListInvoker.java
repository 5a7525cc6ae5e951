/*
 * Supplies the view model factory of a BaseMessageListFragment when invoked. Both switch branches
 * call getEschatViewModelFactory, so the kind passed at construction does not change the result.
 */
package app.ui;

import com.milalia.eptt.android.fragment.BaseMessageListFragment;

public final class MessageListInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final BaseMessageListFragment fragment;

    public MessageListInvoker(BaseMessageListFragment baseMessageListFragment, int i7) {
        this.kind = i7;
        this.fragment = baseMessageListFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return this.fragment.getEschatViewModelFactory();
            default:
                return this.fragment.getEschatViewModelFactory();
        }
    }
}
