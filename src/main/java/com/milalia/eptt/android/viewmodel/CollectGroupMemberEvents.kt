/*
 * Passes ESChat listener events to a ListEventCollector built from this view model and 0,
 * suspending while it collects.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.ListEventCollector

// AddContactToGroupViewModel.observeGroupMemberList
internal suspend fun AddContactToGroupViewModel.collectGroupMemberEvents() {
	with(eschatEventListener) {
		eventFlow.collect(ListEventCollector(this@collectGroupMemberEvents, 0))
	}
}
