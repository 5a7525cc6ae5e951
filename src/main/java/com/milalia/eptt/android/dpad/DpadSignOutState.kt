package com.milalia.eptt.android.dpad

import androidx.lifecycle.MutableLiveData
import app.ui.snackbar.SingleLiveEvent
import com.milalia.eptt.android.post
import com.milalia.eptt.android.viewmodel.ActivationViewModel

/**
 * The pending sign-in result the sign-out clears (DpadPttActivity2's sign-out): the OAuth sign-in's
 * event, which PttActivity2's sign-out clears the same way (oauthEvents.post(null)).
 */
internal val ActivationViewModel.activationResult: SingleLiveEvent<Any?>
    @Suppress("UNCHECKED_CAST")
    get() = oauthEvents as SingleLiveEvent<Any?>

/** Sets the result its observers get next (postValue, from any thread): null clears it. */
internal fun <T> MutableLiveData<T>.update(value: T?) = post(value)
