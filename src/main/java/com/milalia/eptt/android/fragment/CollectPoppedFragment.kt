package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.TabFlowCollector

/**
 * Collects group entry events of the PTT use case while the view is started
 */
internal suspend fun TabFragment.collectPoppedFragment()  {
    // Tied to the view's lifecycle, so collection also ends when the view is destroyed while the
    // fragment lives on.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
        pttVmUseCaseImpl.groupEntry.collect(TabFlowCollector(this@collectPoppedFragment, 0))
    }
}
