package com.milalia.eptt.android.domain

import app.events.EventCollector

/** One ESChat event for the permission queue (the event collector's kind 8: a new configuration). */
internal suspend fun PermissionQueueUseCase.onEschatEvent(event: Any?) {
    EventCollector(8, this).emit(event)
}
