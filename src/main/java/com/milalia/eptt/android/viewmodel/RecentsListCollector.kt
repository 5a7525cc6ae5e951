package com.milalia.eptt.android.viewmodel

/**
 * The recents view model's flow collector (viewModel, type): 0 = ESChat events (SetConfigEvent ->
 * setup + configuration), else call manager events (CallStateEvent2 -> the missed-call check).
 */
typealias RecentsListCollector = RecentsEventCollector
