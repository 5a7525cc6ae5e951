package com.milalia.eptt.android.viewmodel

import app.core.CommonUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether messaging communications are on (the session's messaging feature, isMessagingEnabled),
 * read again each time the network's online state changes (networkUseCase.onlineStateFlow), so the
 * compose screen re-checks its connection status on every network change.
 */
fun CommonUseCase.isCommsEnabled(): Flow<Boolean> =
    networkUseCase.onlineStateFlow.map { isMessagingEnabled() }
