/*
 * Passes a support message on: emailSupport launches a coroutine in the view model's own scope, so
 * the send is cancelled when the view model is cleared, handing it this view model and the
 * message.
 */
package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.milalia.eptt.android.domain.EmailSupportUseCase;

public final class EmailSupportFragmentViewModel extends ViewModel {

    public final EmailSupportUseCase useCase;

    public EmailSupportFragmentViewModel(final EmailSupportUseCase useCase) {
        this.useCase = useCase;
    }

    public final void emailSupport(final String message) {
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmailSupportFragmentViewModel$emailSupport$1(this, message, null));
    }
}
