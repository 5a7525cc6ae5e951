/*
 * Publishes a pager state to the default-view event stream, then logs each fragment entry's key
 * and type.
 */
package com.milalia.eptt.android.viewmodel

import app.channels.ViewPagerState
import com.milalia.eptt.jcommon.Debugger

suspend fun TabViewModel.fragmentConfig1(fragmentConfig: ViewPagerState) {
    defaultViewEvents.emit(fragmentConfig)
    // This loop runs only after emit returns.
    for ((key, value) in fragmentConfig.fragmentConfig) {
        val fragment = value.fragmentTypeEnumType
        Debugger.i("TABVM", "fragmentConfig fragKey=$key, fragment=$fragment")
    }
}
