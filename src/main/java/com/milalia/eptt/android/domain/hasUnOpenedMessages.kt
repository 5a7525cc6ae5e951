/*
 * Tells whether a group list entry has unopened messages. It maps the entry to a message context
 * id and asks the message cache for that context's unopened count. Entries of other group types
 * are keyed by the entry id through MessageDatabase.groupKey. An entry of group type 6 is keyed by
 * the configured user id together with the entry's uid through MessageDatabase.contextKey.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.core.common.GroupList
import app.injection.ServiceBinder
import app.data.messages.MessageDatabase

fun MessageUseCaseImpl.hasUnOpenedMessages(entry: GroupList.Entry): Boolean =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
            messageCache?.run {

                val groupType = entry.groupType

                if (groupType != 6) {
                    val key = MessageDatabase.groupKey(null, entry.id)
                    database.getContextIdFor(key).let {
                        // A context id of -1 means no context exists for the key; turning it into
                        // null makes the whole result fall through to false.
                        if (it == -1L) null
                        else it
                    }?.let { cid ->
                        getUnopenedMessageCountForContext(cid) > 0
                    }
                } else {
                    // group type 6 always reports no unopened messages
                    commonUsc.configProvider.configuration?.let { config ->
                        val key = MessageDatabase.contextKey(intArrayOf(config.userId, entry.uid))
                        database.getContextIdFor(key).let {
                            if (it == -1L) null
                            else it
                        }?.let { cid ->
                            getUnopenedMessageCountForContext(cid)
                        }
                    }
                    false
                }
            }
        } ?: false
