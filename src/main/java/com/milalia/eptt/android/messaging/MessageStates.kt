package com.milalia.eptt.android.messaging

/** The state a temporary (not yet acknowledged) outgoing message id is registered with. */
enum class MessageStates {
    /** Until acknowledged, a temp message counts as failed (MessageRepo.addTempId). */
    SEND_FAILURE
}
