/*
 * A view model that keeps a required CommonUseCase and logs a debug line when it is constructed,
 * with no other behaviour.
 */
package app.callwidget;

import androidx.lifecycle.ViewModel;

import app.core.CommonUseCase;

import com.milalia.eptt.jcommon.Debugger;

public final class MessageViewModel extends ViewModel {
    public final CommonUseCase commonUseCase;

    public MessageViewModel(CommonUseCase commonUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        this.commonUseCase = commonUseCase;
        Debugger.i("VIVM", " messageVm Is defined here");
    }
}
