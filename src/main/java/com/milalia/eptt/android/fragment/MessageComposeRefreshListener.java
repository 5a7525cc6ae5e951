/*
 * Handles a swipe-to-refresh gesture on the message compose screen: it logs the gesture and
 * launches a coroutine in the fragment's lifecycle scope that carries out the refresh.
 */
package com.milalia.eptt.android.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.jcommon.Debugger;

public final class MessageComposeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MessageComposeFragment fragment;

    public MessageComposeRefreshListener(MessageComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        Debugger.i("MCF", "onRefresh");
        MessageComposeFragment fragment = this.fragment;
        // onRefresh returns at once. The coroutine is scheduled with default start and is
        // cancelled along with the lifecycle scope when the fragment's lifecycle is destroyed.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageComposeFragment$onRefreshListener$1$1(fragment, null));
    }
}
