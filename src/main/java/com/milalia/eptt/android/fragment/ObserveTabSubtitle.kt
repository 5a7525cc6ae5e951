/*
 * Puts each non-null subtitle emitted while the fragment is started into the toolbar's title. In
 * landscape the subtitle is used as is; otherwise it is combined with the current tab title
 * through resolveStatusText.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun TabFragment.observeTabSubtitle() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        tabTitleUseCase.subtitleFlow.filterNotNull().collectLatest { tabSubtitle ->
            try {
                val toolbar = tabBinder.toolbar
                val landscapeMode = rotationUseCase.isLandscape
                val toolbarSubtitle =
                    if (landscapeMode) {
                        tabSubtitle
                    } else {
                        Debugger.i("TABFRG", "tabSubtitle=$tabSubtitle")
                        resolveStatusText(tabTitleUseCase.tabTitle, tabSubtitle)
                    }

                toolbar.setTitle(toolbarSubtitle)
            } catch (e: Exception) {
                Debugger.w("TABFRG", "tabSubtitleEvent exception", e)
            }
        }
    }
}
