/*
 * Bottom-sheet counterpart of the injected dialog base. onAttach injects the fragment before the
 * superclass attach, and androidInjector returns the injected dispatcher or throws when injection
 * never set it.
 */
package com.milalia.eptt.android.di.base;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;
import android.content.Context;

public abstract class ESChatBottomSheetFragment extends BottomSheetDialogFragment
        implements HasAndroidInjector {

    public DispatchingAndroidInjector dispatchingAndroidInjector;


    @Override
    public final AndroidInjector androidInjector() {
        DispatchingAndroidInjector dispatchingAndroidInjector1 = dispatchingAndroidInjector;
        if (dispatchingAndroidInjector1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dispatchingAndroidInjector");
            throw null;
        }
        return dispatchingAndroidInjector1;
    }

    @Override
    public void onAttach(Context activityHost) {
        Intrinsics.checkNotNullParameter(activityHost, "context");
        // Injection errors are swallowed without a log, so the only sign is a later
        // androidInjector failure.
        try {
            AndroidSupportInjection.inject(this);
        } catch (Exception e) {

        }
        super.onAttach(activityHost);
    }
}
