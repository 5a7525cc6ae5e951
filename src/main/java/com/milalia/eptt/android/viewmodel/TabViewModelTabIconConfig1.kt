/*
 * Forwards a non-empty tab icon map to the icon event stream and logs its size; a null or empty
 * map is only logged.
 */
package com.milalia.eptt.android.viewmodel

import app.util.StringUtils
import com.milalia.eptt.jcommon.Debugger

suspend fun TabViewModel.tabIconConfig1(tabIcon: MutableMap<Int?, Int?>?) {
    if (tabIcon == null || tabIcon.isEmpty()) {
        Debugger.i("TABVM", "tabIconConfig null/empty tabIcon=$tabIcon")
    } else {
        tabIconEvents.emit(tabIcon)
        StringUtils.infoWithInt(tabIcon.size, "tabIconConfig tabConfig size=", "TABVM")
    }
}
