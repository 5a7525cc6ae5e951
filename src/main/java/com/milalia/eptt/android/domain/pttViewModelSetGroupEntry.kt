/*
 * Publishes the given group entry to this use case's groupEntry flow.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.core.common.GroupList

suspend fun PttViewModelUseCase.setGroupEntry(entry: GroupList.Entry) = this.groupEntry.emit(entry)
