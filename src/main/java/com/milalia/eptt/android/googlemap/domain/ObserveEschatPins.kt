/*
 * Manages group location registration from eschat events. Null or blank ids are ignored, SUBSCRIBE
 * registers the id, and any other type deregisters it only when it is the currently registered id.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.android.sdklisteners.event.EschatEventType

internal suspend fun MapUseCase.observeEschatPins() {
    eschatEventListener.events.collect {
        val tag = it.primaryGroupId
        if (tag.isNullOrBlank()) return@collect

        if (it.type == EschatEventType.SUBSCRIBE) {
            locationManagerEventListener.registerGroupLocationEvents(
                tag
            )
        } else {
            if (locationManagerEventListener.groupLocationEventUserId == tag) locationManagerEventListener.deregisterGroupLocationEvents(
                tag
            )
        }
    }
}
