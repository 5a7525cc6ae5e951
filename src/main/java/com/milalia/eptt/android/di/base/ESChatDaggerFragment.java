package com.milalia.eptt.android.di.base;

import app.talnedor.helpers.FragmentNavigator;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.support.AndroidSupportInjection;
import android.content.Context;

public abstract class ESChatDaggerFragment extends Fragment implements HasAndroidInjector {

    public DispatchingAndroidInjector dispatchingAndroidInjector;

    public ViewModelProvider.Factory eschatViewModelFactory;

    /** The graph's view-model factory, which the fragments' view models come from. */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * The graph's view-model factory. The injectors set it under either of the field's two names
     * (viewModelFactory, or eschatViewModelFactory as the contact, channel, group member and
     * message list injectors do): read under one name only, those screens found no factory.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory != null ? viewModelFactory : eschatViewModelFactory;
    }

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
        // Exceptions from injection are ignored, so the superclass call always runs and injected
        // fields may stay null.
        try {
            AndroidSupportInjection.inject(this);
        } catch (Exception e) {

        }
        // One factory, two names here: the injectors set eschatViewModelFactory (the d-pad
        // activity's, e.g. SplashFragmentModuleInjector) or viewModelFactory (e.g.
        // SplashFragmentInjector2), and the screens read either.
        if (viewModelFactory == null) viewModelFactory = eschatViewModelFactory;
        if (eschatViewModelFactory == null) eschatViewModelFactory = viewModelFactory;

        super.onAttach(activityHost);
    }

    /**
     * Shows a string resource as a toast. It returns without showing anything when R() or P() is
     * null.
     */
    public final void showToast(int resourceId) {
        if (getContext() == null) {
            return;
        }

        FragmentActivity activityHost = getActivity();
        if (activityHost == null) {
            return;
        }

        String message = getString(resourceId);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        FragmentNavigator.showToastIfStarted(activityHost, message, 0);
    }

    public final ViewModelProvider.Factory getEschatViewModelFactory() {
        ViewModelProvider.Factory eschatViewModelFactory1 = eschatViewModelFactory;
        // Reading the factory before it is set throws instead of returning null.
        if (eschatViewModelFactory1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eschatViewModelFactory");
            throw null;
        }
        return eschatViewModelFactory1;
    }
}
