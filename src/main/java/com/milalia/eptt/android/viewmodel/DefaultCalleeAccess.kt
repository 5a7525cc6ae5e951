package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.core.common.List

/**
 * The default callee read through the injected use case, as the view models call it
 * (OnESChatEventCollect re-applies it on a new configuration); the use case keeps it statically.
 */
internal fun DefaultCalleeUseCase.getDefaultCallee(): List.Entry? = DefaultCalleeUseCase.getDefaultCallee()
