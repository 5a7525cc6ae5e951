/*
 * For each eschat event that carries a primary group id, registers group location events for that
 * id.
 */
package com.milalia.eptt.android.googlemap.domain

internal suspend fun MapSdkObserverUseCase.observeEschatEvents() {
    eschatEventListener.events.collect {
        val groupId = it.primaryGroupId
        groupId?.let { gid ->
            groupLocationListener.registerGroupLocationEvents(gid)
        }
    }
}
