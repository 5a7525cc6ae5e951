package com.milalia.eptt.android.messaging

/** A temporary outgoing message id and its state, as MessageRepo.addTempId hands it to the use case. */
data class MessageReceiptWrapper(val id: Long, val state: MessageStates)
