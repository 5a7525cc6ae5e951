package com.milalia.eptt.android.googlemap.domain

/** Keys of a group session's call attributes. */
enum class CallAttributes {
    CALL_RECORD;

    val key: String
        get() = name
}
