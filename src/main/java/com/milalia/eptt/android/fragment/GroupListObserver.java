/*
 * Serves GroupListFragment as an observer callback for two streams, selected by kind. The callee
 * branch launches GroupListFragment$onViewCreated$3$1 with the new list, then re-runs the
 * default-callee check if it was disabled. The Boolean branch requests a presence refresh, and on
 * true collapses an open search view. Each branch returns the same shared constant.
 */
package com.milalia.eptt.android.fragment;

import V6.l_2;

import W6.f_2;

import android.view.MenuItem;

import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase$UiRequestReason;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

public final class GroupListObserver implements l_2 {
    // 0 handles callee list updates, any other value handles group call start events
    public final int kind;
    public final GroupListFragment fragment;

    public GroupListObserver(GroupListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                ArrayList listCallee = (ArrayList) value;
                GroupListFragment groupListFragment = this.fragment;
                kotlinx.coroutines.a_2.g(LifecycleOwnerKt.getLifecycleScope(groupListFragment.a0()), null, null,
                        new GroupListFragment$onViewCreated$3$1(groupListFragment, listCallee, null), 3);
                // An unset defaultCalleeUsc ends the callback with an exception, after the list
                // coroutine has already been launched.
                DefaultCalleeUseCase defaultCalleeUseCase = groupListFragment.defaultCalleeUsc;
                if (defaultCalleeUseCase == null) {
                    f_2.k("defaultCalleeUsc");
                    throw null;
                }
                // calleeDisabled works as a one-shot flag. It is cleared before
                // onSdkConfigurationChanged runs, so later list updates skip the check until
                // something sets it again. The check receives the SDK's current configuration.
                if (defaultCalleeUseCase.calleeDisabled) {
                    defaultCalleeUseCase.calleeDisabled = false;
                    Debugger.i("DCUC", "checkDefaultCallee");
                    defaultCalleeUseCase.onSdkConfigurationChanged(defaultCalleeUseCase.common.sdk.getConfiguration());
                }
                return J6.d_2.a;
            }
            default: {
                Boolean started = (Boolean) value;
                GroupListFragment groupListFragment2 = this.fragment;
                // The refresh runs for every event, true or false, tagged
                // ClassicModeGroupCallStarted; only true also collapses the search.
                groupListFragment2.getRefreshPresenceUseCase().refresh(true,
                        RefreshPresenceUseCase$UiRequestReason.ClassicModeGroupCallStarted);
                // The cast Boolean is unboxed here, so a null value throws NullPointerException
                // after the refresh has already been requested.
                if (started) {
                    Debugger.i("GLF", "observeGrpCallStarted");
                    MenuItem menuItem = groupListFragment2.searchItem;
                    // Before the search item exists there is nothing to collapse. The callback
                    // given to collapseSearchView wraps a reference to the fragment's
                    // queryTextChange(String, long).
                    if (menuItem != null) {
                        groupListFragment2.collapseSearchView(menuItem,
                                new GroupListFragment$observeGrpCallStarted$1$1$1(2, groupListFragment2, GroupListFragment.class,
                                "queryTextChange", "queryTextChange(Ljava/lang/String;J)V", 0));
                    }
                }
                return J6.d_2.a;
            }
        }
    }
}
