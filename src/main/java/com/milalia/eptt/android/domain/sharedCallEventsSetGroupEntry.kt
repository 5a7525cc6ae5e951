package com.milalia.eptt.android.domain

import com.milalia.eptt.core.common.GroupList

/**
 * The setGroupEntry on PttViewModelUseCase has the same name but emits to a different flow.
 */
suspend fun SharedCallEventsUseCase.setGroupEntry(entry: GroupList.Entry) = this.groupEntries.emit(entry)
