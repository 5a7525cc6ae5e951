/*
 * While the fragment is at least STARTED, forwards each ViewPagerManager state value to a
 * TabFlowCollector built with this fragment and argument 1.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.TabFlowCollector
import com.milalia.eptt.android.managers.ViewPagerManager

/**
 * Observes the view pager divider state
 */
private suspend fun TabFragment.collectViewPagerDividerState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        (viewPagerManager as ViewPagerManager).stateFlow.collect(TabFlowCollector(this@collectViewPagerDividerState, 1))
    }
}
