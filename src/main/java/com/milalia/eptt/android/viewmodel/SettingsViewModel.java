/*
 * Holds the editable Configuration in configLiveData, seeded from the common use case's
 * configuration manager at construction. It launches one collector coroutine on its own scope,
 * whose context uses the main dispatcher with a SupervisorJob. setConfig passes the current value
 * to the event listener, and onCleared cancels the collector.
 */
package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.di.actions.ClearableViewModel;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.core.common.Configuration;

import app.core.CommonUseCase;

import kotlinx.coroutines.Job;

public final class SettingsViewModel extends ClearableViewModel implements kotlinx.coroutines.CoroutineScope {
    public final CommonUseCase commonUseCase;
    public kotlinx.coroutines.Job collectJob;
    public final MutableLiveData<Configuration> configLiveData;
    public final ESChatEventListener eschatEventListener;

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        return kotlinx.coroutines.Dispatchers.getMain().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    @Override
    public final void onCleared() {
        Job job = this.collectJob;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the field lets a later check of collectJob == null see that no collector runs.
        this.collectJob = null;
    }

    /**
     * Hands the edited configuration back when the settings view goes away: the event listener
     * stores it and tells the app (SetConfigEvent).
     */
    public final void setConfig() {
        // getValue can be null here if no configuration was ever posted or the constructor's post
        // has not yet been delivered.
        this.eschatEventListener.applyConfiguration(this.configLiveData.getValue());
    }

    public SettingsViewModel(CommonUseCase commonUseCase, ESChatEventListener eSChatEventListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "common");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatEventListener, "eschatEventListener");
        this.commonUseCase = commonUseCase;
        this.eschatEventListener = eSChatEventListener;
        this.configLiveData = new MutableLiveData<>();
        Configuration configuration = commonUseCase.configurationManager.getConfiguration();
        if (configuration != null) {
            // A null configuration posts nothing and leaves the value null; postValue delivers
            // later on the main thread, not during this constructor.
            this.configLiveData.postValue(configuration);
        }
        if (this.collectJob == null) {
            this.collectJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SettingsViewModel$1(this, null));
        }
    }
}
