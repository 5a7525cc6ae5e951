package com.milalia.eptt.android.messaging

import app.messaging.state.MessageEvent

/** Actor event: the outgoing-message listener was removed (MessageRepo.cleanUpMessageThread). */
object EventRemoveOutgoing : MessageEvent()
