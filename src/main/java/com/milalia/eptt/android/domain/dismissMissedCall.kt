/*
 * Signals a snackbar dismissal by emitting SnackbarDismissed into events.
 */
package com.milalia.eptt.android.domain

import events.SnackbarDismissed

suspend fun RecentListUseCaseImpl.dismissMissedCall() = events.emit(SnackbarDismissed)
