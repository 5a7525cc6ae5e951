package com.milalia.eptt.android.di.base;

import app.talnedor.helpers.FragmentNavigator;

import R5.c_2;
import R5.d_2;

import W6.f_2;

import androidx.fragment.app.b_2;
import androidx.lifecycle.ViewModelProvider;

import app.util4.AppUtils;
import w0.y_2;

public abstract class ESChatDaggerFragment extends b_2 implements d_2 {

    public c_2 dispatchingAndroidInjector;

    public ViewModelProvider.Factory eschatViewModelFactory;

    @Override
    public final R5.b_2 d() {
        c_2 dispatchingAndroidInjector1 = dispatchingAndroidInjector;
        if (dispatchingAndroidInjector1 == null) {
            f_2.k("dispatchingAndroidInjector");
            throw null;
        }
        return dispatchingAndroidInjector1;
    }

    @Override
    public void k0(y_2 activityHost) {
        f_2.f("context", activityHost);
        // Exceptions from injection are ignored, so the superclass call always runs and injected
        // fields may stay null.
        try {
            AppUtils.inject(this);
        } catch (Exception e) {

        }

        super.k0(activityHost);
    }

    /**
     * Shows a string resource as a toast. It returns without showing anything when R() or P() is
     * null.
     */
    public final void showToast(int resourceId) {
        if (R() == null) {
            return;
        }

        y_2 activityHost = P();
        if (activityHost == null) {
            return;
        }

        String message = X(resourceId);
        f_2.e("getString(...)", message);
        FragmentNavigator.showToastIfStarted(activityHost, message, 0);
    }

    public final ViewModelProvider.Factory getEschatViewModelFactory() {
        ViewModelProvider.Factory eschatViewModelFactory1 = eschatViewModelFactory;
        // Reading the factory before it is set throws instead of returning null.
        if (eschatViewModelFactory1 == null) {
            f_2.k("eschatViewModelFactory");
            throw null;
        }
        return eschatViewModelFactory1;
    }
}
