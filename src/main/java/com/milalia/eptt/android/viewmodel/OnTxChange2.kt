package com.milalia.eptt.android.viewmodel

/**
 * Refreshes the call status on any tx change.
 */
private fun CallWidgetViewModel.onTxChange() {
    emitCallStatusEvent(reason = "tx change")
}
