/*
 * Builds the map the channel list shows as LiveData that emits once per call. With a selected
 * channel, the given map passes through unchanged. Otherwise a copy is filtered word by word
 * against filterUseCase's last query, matching the channel name, owner, customer or department.
 * When filterUseCase is active and has extra channels, a divider header and those channels are
 * appended, numbered after the highest channel. A null or blank query emits the unfiltered copy.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.milalia.eptt.jcommon.Debugger
import app.contacts.ChannelItem2 as ChannelItem
import app.injection.ServiceBinder
import util.updateMap
import java.util.concurrent.ConcurrentHashMap
import com.milalia.eptt.core.common.GroupList

private fun ChannelListViewModel.channelMap(channels: Map<Int, ChannelItem>): LiveData<Map<Int, ChannelItem>> =
    liveData {
        var channelListMap: Map<Int, ChannelItem> = channels
        Debugger.v("CHLVM", "emit channel map filter=${selectedChannelLiveData.value?.isEmpty()}")
        // Both a null and an empty selection lead into filtering, because null gives null !=
        // false, which is true. Only a non-empty selection skips ahead and emits channels
        // unchanged.
        if (selectedChannelLiveData.value?.isEmpty() != false) {
            // work with a normal map here
            val source = HashMap(channels)
            val filtered = ConcurrentHashMap<Int, ChannelItem>()
            // channelListMap now points at filtered, so the query branch emits filtered, while the
            // else branch points it back at the copy.
            channelListMap = filtered
            val filterText = filterUseCase.lastQuery
            if (filterText != null && !filterText.isBlank()) {
                val remaining = source.toMutableMap()
                val matches = LinkedHashMap<Int, ChannelItem>()
                // Each word is tested only against what remaining holds after the previous word's
                // updateMap. A double space yields an empty word, which contains() matches in
                // every owner.
                for (word in filterText.split(" ")) {
                    matches.clear()
                    // channels whose name, owner or customer contains the word
                    matches.putAll(
                        remaining.filter { (_, item) ->
                            item.entry.name?.contains(word, true) == true ||
                                item.entry.getName()?.contains(word, true) == true ||
                                item.entry.getOwner().contains(word, true) ||
                                item.entry.customer?.contains(word, true) == true
                        }.toMutableMap()
                    )
                    // channels under a department whose name contains the word
                    val groupList = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.groups else null
                    groupList?.departmentList?.departments
                        ?.filter { it.name?.contains(word, true) == true }
                        ?.forEach { department ->
                            val departmentGroupList =
                                if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.groups else null
                            // Only channels still in remaining can be added here. While the
                            // service is unbound, no department matches are added.
                            departmentGroupList?.getEntriesUnderDepartment(department.dId)?.forEach { entry ->
                                remaining.filter { it.value.entry.id == entry.id }
                                    .forEach { (key, value) -> matches[key] = value }
                            }
                        }
                    updateMap(remaining, matches)
                }
                filtered.putAll(remaining)
                // append the extra entries after a header item numbered past the highest channel
                if (filterUseCase.channels.isNotEmpty() && filterUseCase.active) {
                    // For example, channels numbered 3, 7 and 12 give the header 13 and the extras
                    // 14, 15 and so on, in list order.
                    var highestChannelNumber = 0
                    for ((_, item) in filtered) {
                        if (item.entry.channelNumber > highestChannelNumber) {
                            highestChannelNumber = item.entry.channelNumber
                        }
                    }
                    val headerChannelNumber = highestChannelNumber + 1
                    val header = filterUseCase.dividerChannel
                    header.entry.channelNumber = headerChannelNumber
                    // The header sits under key -1 and each extra under its entry id, so an extra
                    // that shares an id with a filtered channel replaces it.
                    filtered[-1] = header
                    (filterUseCase.channels as List<GroupList.Entry>).forEachIndexed { index, entry ->
                        entry.channelNumber = index + headerChannelNumber + 1
                        filtered[entry.id] = ChannelItem(
                            entry, null, null, null, false, false,
                            filterUseCase.uiTunables, filterUseCase.currentTX, true, false, 0
                        )
                    }
                }
            } else {
                updateMap(source, source)
                channelListMap = source
            }
        }
        emit(channelListMap)
    }
