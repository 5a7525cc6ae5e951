/*
 * Logs, then feeds the Eschat event flow to an ActionDispatcher, aliased IndexedCollector, built
 * with this view model.
 */
package com.milalia.eptt.android.viewmodel

import app.dispatch.ActionDispatcher as IndexedCollector
import com.milalia.eptt.jcommon.Debugger

internal suspend fun SettingsViewModel.collectOnStarted() {
    Debugger.i("EVL", "collect SVM onStarted")
    eschatEventListener.eventFlow.collect(IndexedCollector(9, this))
}
