package com.milalia.eptt.android.viewmodel

import app.callwidget.ChannelEventCollector
import app.callwidget.ViewModelEventHandler
import kotlinx.coroutines.flow.FlowCollector

// The group list and group members view models' event handlers: each hands the event to the
// collector kind written for that event stream (app.callwidget.ChannelEventCollector for the
// group list, app.callwidget.ViewModelEventHandler for the group members screen).

@Suppress("UNCHECKED_CAST")
private suspend fun FlowCollector<*>.handle(event: Any?) = (this as FlowCollector<Any?>).emit(event)

/** Channel selector events (selected, attach state, invalid channel): ChannelEventCollector kind 2. */
internal suspend fun GroupListViewModel.handleChannelSelection(event: Any?) = ChannelEventCollector(this, 2).handle(event)

/** Events collected from the start: the configuration (feature key 12 picks the setup), kind 0. */
internal suspend fun GroupListViewModel.handleStartedEvent(event: Any?) = ChannelEventCollector(this, 0).handle(event)

/** Events collected once set up: deregistering clears the list, group list data updates it, kind 1. */
internal suspend fun GroupListViewModel.handleSetupEvent(event: Any?) = ChannelEventCollector(this, 1).handle(event)

/** Call manager events (a call posts its InCall state): ViewModelEventHandler kind 0. */
internal suspend fun GroupMembersViewModel.handleCallManagerEvent(event: Any?) = ViewModelEventHandler(this, 0).handle(event)

/** List management results and errors: ViewModelEventHandler kind 1. */
internal suspend fun GroupMembersViewModel.handleListManagerEvent(event: Any?) = ViewModelEventHandler(this, 1).handle(event)

/** ESChat events (group list data, presence failures, errors): ViewModelEventHandler's other kind. */
internal suspend fun GroupMembersViewModel.handleEschatEvent(event: Any?) = ViewModelEventHandler(this, 2).handle(event)

/** The contact list's event channel carries the new ContactList (EventCollector kind 6); anything else yields null. */
internal fun com.milalia.eptt.android.domain.ContactListUseCase.onEventBusEvent(event: Any?): com.milalia.eptt.core.common.ContactList? =
    event as? com.milalia.eptt.core.common.ContactList
