/*
 * Runs the app's response to binding with or unbinding from the chat service, as a Kotlin
 * Function0 that returns Unit on both paths. caseIndex 0 clears one saved preference, logs the
 * manifest metadata and registers the SDK listeners. If a bound service with a chat manager is
 * available, it then asks the manager to publish its state and applies its configuration. Any
 * other caseIndex only logs and unregisters the listeners.
 */
package app.injection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import java.util.Set;

import app.data.messages.TimerManager;
import app.util4.AppUtils;

public final class ServiceBindingAction implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final com.milalia.eptt.android.PttAppBase activity;

    public ServiceBindingAction(com.milalia.eptt.android.PttAppBase activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        com.milalia.eptt.android.PttAppBase activity = this.activity;
        switch (this.caseIndex) {
            case 0: {
                TimerManager.logInfo("PTTAPP", "bound with service");
                Context baseContext = activity.getBaseContext();
                // Kotlin's null check: a null base context throws NullPointerException here,
                // before any preference work.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
                SharedPreferences preferences = AppUtils.getDefaultPreferences(baseContext);
                int unusedFlags = com.milalia.eptt.android.PttAppBase.unusedFlags;
                Debugger.i("PTTAPP", "reset instance only prefs");
                // SELECTED_ITEM_ID is removed on each bind when present; apply updates the
                // in-memory preferences at once and writes to disk asynchronously.
                if (preferences.contains("SELECTED_ITEM_ID")) {
                    SharedPreferences.Editor editor = preferences.edit();
                    Debugger.i("PTTAPP", "clear selected recent pref");
                    editor.remove("SELECTED_ITEM_ID");
                    editor.apply();
                }
                // Any failure in the metadata dump is caught and logged as a warning, so the bind
                // path always goes on to registerSdkListeners. This includes a missing package or
                // a null metaData bundle when the application declares none.
                try {
                    ApplicationInfo applicationInfo = activity.getPackageManager()
                            .getApplicationInfo(activity.getPackageName(), 128);
                    Set keys = applicationInfo.metaData.keySet();
                    Debugger.i("MDH", "Dump metadata key count=" + keys.size());
                    for (String key : (Set<String>) keys) {
                        Object value = applicationInfo.metaData.get(key);
                        Debugger.s("MDH", new StringBuilder().append("Metadata: ").append(key).append("=")
                                .append(value != null ? value.toString() : null).toString());
                    }
                } catch (Exception e) {
                    Debugger.w("MDH", "Fail dumpMetaData: " + e);
                }
                // Listeners are registered before the state push below, so they are in place when
                // notifyStateChanged runs.
                activity.registerSdkListeners(true);
                // bound, the binder and the chat manager are checked in turn, and if any is
                // missing the refresh is skipped without a log; a null configuration skips only
                // handleSdkConfigurationChanged.
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager chatManager = binder.service.chatManager;
                        if (chatManager != null) {
                            chatManager.notifyStateChanged();
                            Configuration configuration = chatManager.getConfiguration();
                            if (configuration != null) {
                                activity.handleSdkConfigurationChanged(configuration);
                            }
                        }
                    }
                }
                return unit;
            }
            default: {
                TimerManager.logInfo("PTTAPP", "unbound from service");
                activity.registerSdkListeners(false);
                return unit;
            }
        }
    }
}
