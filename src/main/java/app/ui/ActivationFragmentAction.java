/*
 * Wraps two fragment actions as a callable: kind 0 returns the fragment's view model factory, and
 * any other kind ends the activity through killMe, tagged "quitDialog", then returns the unit
 * object.
 */
package app.ui;

import com.milalia.eptt.android.fragment.ActivationFragment;

import app.core.types.UnitObject;

public final class ActivationFragmentAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ActivationFragment fragment;

    public ActivationFragmentAction(ActivationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.getViewModelFactory();
            default: {
                ActivationFragment activationFragment = this.fragment;
                activationFragment.killMe(activationFragment.getActivity(), false, "quitDialog");
                return UnitObject.INSTANCE;
            }
        }
    }
}
