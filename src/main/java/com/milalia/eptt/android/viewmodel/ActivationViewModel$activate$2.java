package com.milalia.eptt.android.viewmodel;

import app.core.CommonUseCase;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The body ActivationViewModel.activate runs on the default dispatcher: it starts the core with
 * the activation code (CommonUseCase.startCore, null when there is no manager to start).
 */
public final class ActivationViewModel$activate$2 implements Function2 {
    private final String code;

    public ActivationViewModel$activate$2(String code, ActivationViewModel viewModel, Continuation<?> completion) {
        this.code = code;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Debugger.i("AVM", "activate code=" + PlatformLog.beSensitive(code));
        return CommonUseCase.startCore(code);
    }
}
