package com.milalia.eptt.android.di.base;

import R5.b_2;
import R5.c_2;
import R5.d_2;

import W6.f_2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util4.AppUtils;
import w0.y_2;

public abstract class ESChatBottomSheetFragment extends BottomSheetDialogFragment
        implements d_2 {

    public c_2 dispatchingAndroidInjector;


    @Override
    public final b_2 d() {
        c_2 dispatchingAndroidInjector1 = dispatchingAndroidInjector;
        // Never returns null; an unset injector makes this method throw.
        if (dispatchingAndroidInjector1 == null) {
            f_2.k("dispatchingAndroidInjector");
            throw null;
        }
        return dispatchingAndroidInjector1;
    }

    @Override
    public void k0(y_2 activityHost) {
        f_2.f("context", activityHost);
        // An injection exception is discarded without logging, and the superclass call still runs.
        try {
            AppUtils.inject(this);
        } catch (Exception e) {

        }
        super.k0(activityHost);
    }
}
