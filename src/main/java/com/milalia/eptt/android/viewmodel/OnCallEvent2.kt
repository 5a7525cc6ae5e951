/*
 * Sets the widget title to the default title, emitting no status event.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.DefaultTitle

private fun CallWidgetViewModel.onCallEvent() {
    _txState.value = DefaultTitle.INSTANCE
}
