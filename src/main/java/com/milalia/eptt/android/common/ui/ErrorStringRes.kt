package com.milalia.eptt.android.common.ui

import com.milalia.eptt.android.R

/**
 * The string resource the compose screen shows for a failed send's result code (MessageSent's
 * result, nonzero; 105, the blocked group, is handled apart by MessageEventCollector). The tree
 * names no other result code, so every failure reads "message not sent".
 */
fun errorStringRes(result: Int): Int = R.string.error_message_not_sent
