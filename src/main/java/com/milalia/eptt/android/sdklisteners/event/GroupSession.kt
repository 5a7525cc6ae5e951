package com.milalia.eptt.android.sdklisteners.event

/** A group call session: the owning group or user id, whether it has started, and its call attributes. */
class GroupSession(
    val ownerId: Int,
    val isStarted: Boolean,
    val attributes: Map<String, String>
)
