/*
 * Shows the legal notices screen inside a toolbar layout, registered with LegalViewState.
 * onCreateView inflates and stores the binding and sets up the toolbar from the host activity.
 * onViewCreated can hide the toolbar based on UI tunables. onDestroyView calls S() on the binding
 * before the superclass teardown. getBinding throws until onCreateView has stored the binding.
 */
package com.milalia.eptt.android.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.binding.ToolbarBinding;

import com.milalia.eptt.android.di.base.BaseFragment;
import com.milalia.eptt.jcommon.Debugger;

import app.navigation.dpad.ClickHandler;

import androidx.appcompat.app.AppCompatActivity;

import app.telemetry.ViewUtils;

import app.viewstate.LegalViewState;

import androidx.fragment.app.FragmentActivity;

public final class LegalNoticesFragment extends BaseFragment {
    public ToolbarBinding binding;

    public LegalNoticesFragment() {
        super(LegalViewState.INSTANCE);
    }

    /**
     * The toolbar becomes the support action bar only in an AppCompatActivity. Title and
     * navigation listener are set for any activity. With no activity at all, the toolbar stays
     * unconfigured and only a log line is written.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        AppCompatActivity supportActivity = null;
        ToolbarBinding toolbarBinding = (ToolbarBinding) n0.f_2.L(inflater, 2131492975, container, false, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toolbarBinding, "inflate(...)");
        // Stored before any getBinding call below, since getBinding throws while binding is null.
        this.binding = toolbarBinding;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The instanceof result is reused twice: once to make the toolbar the support action
            // bar, and once to fetch that bar and show its up arrow.
            boolean isAppCompat = activity instanceof AppCompatActivity;
            AppCompatActivity appCompatActivity;
            if (isAppCompat) {
                appCompatActivity = (AppCompatActivity) activity;
            } else {
                appCompatActivity = null;
            }
            if (appCompatActivity != null) {
                appCompatActivity.setSupportActionBar(getBinding().toolbar);
            }
            // The title is set after setSupportActionBar because AppCompat puts the activity title
            // onto the toolbar at that call, which would replace a title set earlier.
            getBinding().toolbar.setTitle(getString(2131886118));
            if (isAppCompat) {
                supportActivity = (AppCompatActivity) activity;
            }
            if (supportActivity != null) {
                androidx.appcompat.app.ActionBar actionBar = supportActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
            // This is app.navigation.dpad.ClickHandler with index 7, not the ESChat widget's
            // ClickHandler, which has the same simple name.
            getBinding().toolbar.setNavigationOnClickListener(new ClickHandler(7, this));
        } else {
            Debugger.w("LNF", "configureToolBar skip");
        }
        return getBinding().d;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Only the toolbar view is hidden; it stays the support action bar set in onCreateView.
        if (getUiTunables().hideActionBar) {
            Toolbar toolbar = getBinding().toolbar;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
            ViewUtils.hide(toolbar);
        }
    }

    @Override
    public final void onDestroyView() {
        getBinding().S();
        super.onDestroyView();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Clearing the shared menu removes items added by the activity or other fragments, so this
        // screen shows none.
        menu.clear();
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView.
     */
    public final ToolbarBinding getBinding() {
        ToolbarBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return toolbarBinding;
    }
}
