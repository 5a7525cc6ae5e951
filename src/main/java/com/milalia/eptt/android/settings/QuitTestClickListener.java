/*
 * Handles a click on the quit-test preference. It first starts the fragment's quit-test setup
 * coroutine. Then, if the chat service is bound and has a chat manager, it clears the signed-out
 * flag on the fragment's use case and signs out. Returning true tells the preference framework the
 * click was consumed.
 */
package com.milalia.eptt.android.settings;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;

import app.core.CommonUseCase;
import app.injection.ServiceBinder;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;

public final class QuitTestClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public QuitTestClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = this.fragment;
        fragment.getClass();
        // launch only starts or schedules the coroutine in the fragment's lifecycle scope, so the
        // sign-out below does not wait for it, and the coroutine is cancelled if that lifecycle is
        // destroyed.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SettingsFragment$setupForQuitTest$1(fragment, null));
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            ESChatManager eSChatManager = chatServiceBinder != null ? chatServiceBinder.service.chatManager : null;
            if (eSChatManager != null) {
                CommonUseCase commonUseCase = fragment.configurationUpdater;
                if (commonUseCase == null) {
                    // configurationUpdater is a lateinit property, so if it was never set this
                    // throws UninitializedPropertyAccessException and sign-out is skipped.
                    Intrinsics.throwUninitializedPropertyAccessException("commonUseCase");
                    throw null;
                }
                commonUseCase.signedOut = false;
                eSChatManager.signOut(true, true, true);
            }
        }
        return true;
    }
}
