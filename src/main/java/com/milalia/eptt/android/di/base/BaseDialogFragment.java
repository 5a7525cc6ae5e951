package com.milalia.eptt.android.di.base;

import R5.b_2;
import R5.c_2;
import R5.d_2;

import W6.f_2;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util4.AppUtils;
import com.milalia.eptt.jcommon.Debugger;

import w0.y_2;

public abstract class BaseDialogFragment extends DialogFragment implements d_2 {

    public ViewModelProvider.Factory viewModelFactory;

    public c_2 dispatchingAndroidInjector;

    @Override
    public final b_2 d() {
        c_2 dispatchingAndroidInjector2 =
                this.dispatchingAndroidInjector;
        // Never returns null; an unset injector makes this method throw.
        if (dispatchingAndroidInjector2 == null) {
            f_2.k("dispatchingAndroidInjector");
            throw null;
        }
        return dispatchingAndroidInjector2;
    }


    @Override
    public final void k0(y_2 activityHost) {
        f_2.f("context", activityHost);
        // An injection failure is only logged. The superclass call still runs, so injected fields
        // may stay null.
        try {
            AppUtils.inject(this);
        } catch (Exception e) {
            Debugger.e("insetsUtil", "inject error injecting " + e);
        }
        super.k0(activityHost);
    }
}
