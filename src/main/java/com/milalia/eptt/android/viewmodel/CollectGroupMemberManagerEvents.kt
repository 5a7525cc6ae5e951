/*
 * Passes list manager listener events to a ListEventCollector built from this view model and 1,
 * beside the ESChat collector built with 0.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.ListEventCollector

// AddContactToGroupViewModel.observeGroupMemberList
internal suspend fun AddContactToGroupViewModel.collectGroupMemberManagerEvents() {
	with(listManagerEventListener) {
		eventFlow.collect(ListEventCollector(this@collectGroupMemberManagerEvents, 1))
	}
}
