/*
 * Runs once for each group list event. It keeps only the group entries of the event's list and
 * indexes their blocked flags by id. It then compares those flags with the thread contexts cached
 * in the view model's groupContextIds. Only when some context differs does it write the list's
 * flags into the cached contexts and launch a coroutine on the view model. When nothing differs,
 * or the list has no entries, the contexts stay untouched and the same value is returned.
 */
package com.milalia.eptt.android.viewmodel;

import app.events2.ListDataEvent;
import app.messaging.state.GroupThreadContext;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Copies the blocked flags of a new group list into the cached group contexts
 * and refreshes the message list when any of them changed.
 */
public final class GroupBlockSyncTask implements V6.a_2 {
    public final MessageListViewModel messageListViewModel;

    public final ESChatEvent event;

    public GroupBlockSyncTask(MessageListViewModel messageListViewModel, ESChatEvent event) {
        this.messageListViewModel = messageListViewModel;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Precondition: the event is a ListDataEvent whose list is a GroupList; any other event
        // throws ClassCastException here.
        final GroupList groupList = (GroupList) ((ListDataEvent) this.event).list;
        final MessageListViewModel messageListViewModel = this.messageListViewModel;
        List.Entry[] entries = groupList.entries;
        if (entries != null) {
            final ArrayList<GroupList.Entry> groupEntries = new ArrayList<>();
            // Entries of other List.Entry types are dropped, so they neither count as changes nor
            // update any context.
            for (List.Entry entry : entries) {
                if (entry instanceof GroupList.Entry) {
                    groupEntries.add((GroupList.Entry) entry);
                }
            }
            int capacity = kotlin.collections.b_2.o0(K6.j_2.M(groupEntries, 10));
            LinkedHashMap blockedById = new LinkedHashMap(capacity >= 16 ? capacity : 16);
            Iterator<GroupList.Entry> entryIterator = groupEntries.iterator();
            while (entryIterator.hasNext()) {
                GroupList.Entry entry = entryIterator.next();
                // If two entries share an id, the later entry's flag wins, because put overwrites
                // the earlier value.
                blockedById.put(entry.id, entry.blocked);
            }
            // These context objects are shared with the view model. ConcurrentHashMap iteration is
            // weakly consistent, so contexts added during the loop may or may not be seen, and no
            // ConcurrentModificationException is thrown.
            ConcurrentHashMap groupContexts = messageListViewModel.groupContextIds;
            Map changedGroups = new LinkedHashMap();
            for (Map.Entry contextEntry : (Set<Map.Entry>) groupContexts.entrySet()) {
                // A context counts as changed when this check fails for the list's flag and its
                // cached flag. A context whose id is absent from the list is compared against
                // null.
                if (!W6.f_2.a(blockedById.get(contextEntry.getKey()), ((GroupThreadContext) contextEntry.getValue()).blocked)) {
                    changedGroups.put(contextEntry.getKey(), contextEntry.getValue());
                }
            }
            int changedCount = changedGroups.size();
            if (changedCount > 0) {
                Debugger.i("MESSAGELVM", "updDateMessageListBlockedStatus changedGrpSet=" + changedCount);
                Debugger.i("MESSAGELVM", "updateCachedGroupBlockStatus");
                int entriesCapacity = kotlin.collections.b_2.o0(K6.j_2.M(groupEntries, 10));
                LinkedHashMap entriesById = new LinkedHashMap(entriesCapacity >= 16 ? entriesCapacity : 16);
                for (GroupList.Entry entry : groupEntries) {
                    entriesById.put(entry.id, entry);
                }
                LinkedHashMap blockedByGroup = new LinkedHashMap(kotlin.collections.b_2.o0(entriesById.size()));
                for (Map.Entry idEntry : (Set<Map.Entry>) entriesById.entrySet()) {
                    blockedByGroup.put(idEntry.getKey(), ((GroupList.Entry) idEntry.getValue()).blocked);
                }
                for (Map.Entry contextEntry : (Set<Map.Entry>) groupContexts.entrySet()) {
                    int intValue = ((Number) contextEntry.getKey()).intValue();
                    GroupThreadContext groupThreadContext = (GroupThreadContext) contextEntry.getValue();
                    Boolean bool = (Boolean) blockedByGroup.get(Integer.valueOf(intValue));
                    // A context with no entry in the new list keeps its previous flag.
                    if (bool != null) {
                        // This mutates the shared object in place, so every holder of this context
                        // sees the new flag without the map value being replaced.
                        groupThreadContext.blocked = bool.booleanValue();
                    }
                }
                // Launched only after every flag is written, so the coroutine starts with the
                // contexts already updated.
                kotlinx.coroutines.a_2.g(messageListViewModel, null, null, new MessageListViewModel$updDateMessageListBlockedStatus$1$1(messageListViewModel, null), 3);
            }
        } else {
            // With null entries nothing is compared or written, and the call still returns
            // normally.
            Debugger.w("MESSAGELVM", "null group entries");
        }
        return J6.d_2.a;
    }
}
