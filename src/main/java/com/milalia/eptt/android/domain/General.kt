package com.milalia.eptt.android.domain

import javax.inject.Qualifier

/**
 * Marks the application-wide coroutine scope (the one that outlives screens), as MessageUseCaseImpl
 * takes it for work that must finish after its caller returns.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class General
