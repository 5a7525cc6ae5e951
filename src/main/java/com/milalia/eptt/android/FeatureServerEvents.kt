package com.milalia.eptt.android

/*
 * The feature-server event family PttActivity2.collectFeatureEventsFlow matches on what
 * chatScreenHolder.events (EschatStateHolder) carries. Nothing in the tree emits these yet.
 */

/** A feature-server control state change: state is one of the FSCONTROL_STATE_* values. */
data class StateChangeFSControlEvent(val state: Int)

/**
 * A terminal-data change: option names the setting that changed (DAISYCHAIN_STATE), value its new
 * setting (0 = off).
 */
data class StateChangedTerminalDataEvent(val option: Int, val value: Int)

const val FSCONTROL_STATE_CONNECTED = 0
const val FSCONTROL_STATE_LOGIN = 1
const val FSCONTROL_STATE_FS_ERROR = 2
const val FSCONTROL_STATE_GROUPS_FETCHED = 3
const val FSCONTROL_STATE_MDC = 4

const val DAISYCHAIN_STATE = 0
