package app.messaging.state

/**
 * A message list's cached group context (display name + blocked flag), as CallbackDispatcher
 * kind 2 builds it for MessageListViewModel.groupContextIds: the same pair as GroupThreadContext,
 * which GroupBlockSyncTask reads back from that map.
 */
typealias CallStateEvent = GroupThreadContext
