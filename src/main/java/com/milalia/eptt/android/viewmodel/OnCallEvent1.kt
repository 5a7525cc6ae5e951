/*
 * Sets the widget title to the alert title, emitting no status event.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.AlertTitle

private fun CallWidgetViewModel.onCallEvent() {
    _txState.value = AlertTitle.INSTANCE
}
