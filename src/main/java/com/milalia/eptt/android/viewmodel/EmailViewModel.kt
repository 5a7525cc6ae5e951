package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.ui.snackbar.SingleLiveEvent
import com.milalia.eptt.jcommon.Debugger

/**
 * The activity-wide support e-mail requests: PttActivity2 observes supportEvents() and opens the
 * e-mail support screen for each one (a single-shot event, so a rotation does not reopen it).
 */
class EmailViewModel : ViewModel() {

    private val supportRequests = SingleLiveEvent<Boolean>()

    /** Set once the activity has started its view models (PttActivity2.startViewModelsInner). */
    private var started = false

    fun supportEvents(): LiveData<Boolean> = supportRequests

    fun start() {
        if (!started) {
            started = true
            Debugger.i("EVM", "start")
        }
    }
}
