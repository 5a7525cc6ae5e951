/*
 * Base class for dialog fragments whose fields are filled by dagger.android. onAttach asks
 * AndroidSupportInjection to set viewModelFactory and dispatchingAndroidInjector, and it does so
 * before the superclass attach. androidInjector then hands that injector to the child fragments.
 */
package com.milalia.eptt.android.di.base;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.support.AndroidSupportInjection;
import com.milalia.eptt.jcommon.Debugger;

import android.content.Context;

public abstract class BaseDialogFragment extends DialogFragment implements HasAndroidInjector {

    public ViewModelProvider.Factory viewModelFactory;

    public DispatchingAndroidInjector dispatchingAndroidInjector;

    @Override
    public final AndroidInjector androidInjector() {
        DispatchingAndroidInjector dispatchingAndroidInjector2 =
                this.dispatchingAndroidInjector;
        // A null here means injection never set the field, and it surfaces as Kotlin's
        // uninitialized-property exception.
        if (dispatchingAndroidInjector2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dispatchingAndroidInjector");
            throw null;
        }
        return dispatchingAndroidInjector2;
    }


    @Override
    public final void onAttach(Context activityHost) {
        Intrinsics.checkNotNullParameter(activityHost, "context");
        // A failed injection is only logged, so attach goes on with null fields, and a later
        // androidInjector call throws.
        try {
            AndroidSupportInjection.inject(this);
        } catch (Exception e) {
            Debugger.e("insetsUtil", "inject error injecting " + e);
        }
        super.onAttach(activityHost);
    }
}
