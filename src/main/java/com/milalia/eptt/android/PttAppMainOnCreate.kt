/*
 * Runs the app's creation steps: it queues an initial permission request, starts event collection
 * once, and registers service bind and unbind callbacks before it decides whether to start the
 * service. Startup goes ahead only when the user is unlocked and ESChatService.noWayToStartApp
 * returns true; otherwise it just logs that it is waiting. With local encryption enabled, the
 * start goes through a StartupTask; without it, startAndBindService runs directly.
 */
package com.milalia.eptt.android

import app.injection.ServiceBinder
import app.injection.ServiceBindingAction
import callback.AdhocCall
import com.milalia.eptt.android.service.ESChatManager
import com.milalia.eptt.android.service.ESChatService
import com.milalia.eptt.android.service.StartupTask
import com.milalia.eptt.jcommon.Debugger
import app.core.InitPermission
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.messages.TimerManager

internal fun PttAppBase.onCreate(scope: CoroutineScope) {
    // This uses its own Main-dispatcher scope rather than the scope passed in.
    PermissionQueueUseCase.sendInput(InitPermission(baseContext), CoroutineScope(Dispatchers.Main))

    TimerManager.logInfo("PTTAPP", "collectEvents $appScope")
    // The null check keeps a repeated onCreate from launching a second collector while appScope
    // still holds the first job.
    if (appScope == null) {
        appScope = scope.launch {
            collectEvents()
        }
    }

    ServiceBinder.registerBoundCallback(-1924491983, 0, ServiceBindingAction(this, 0))
    ServiceBinder.registerUnboundCallback(-1924491983, ServiceBindingAction(this, 1))

    val isUnlocked = TimerManager.isUserUnlocked2(baseContext)
    TimerManager.logInfo("PTTAPP", "onCreate isUserUnlocked=$isUnlocked")
    if (isUnlocked) {
        Debugger.i("ESC", "get startingService=false")
        if (ESChatService.noWayToStartApp(this)) {
            TimerManager.logInfo("PTTAPP", "start service now shouldAutoStartService=true")
            // The unlock state is read a second time here, and it is this later value that
            // initActivity receives.
            val isUnlockedInner = TimerManager.isUserUnlocked2(baseContext)
            TimerManager.logInfo("PTTAPP", "init isUserUnlocked=${isUnlockedInner}")
            dataStore.initActivity(baseContext, isUnlockedInner)

            if (!ESChatManager.isLocalEncryptionDisabled()) {
                TimerManager.logInfo("PTTAPP", "init keystore not ready")
                val callbackAdapter = AdhocCall(20, this)
                TimerManager.logError("ESCMan", "createKeyStoreAsync")
                val cb = AdhocCall(14, callbackAdapter)
                StartupTask(this, cb).execute("")
            } else {
                startAndBindService()
            }
        } else {
            TimerManager.logInfo("PTTAPP", "wait to start service")
        }
    } else {
        TimerManager.logInfo("PTTAPP", "wait to start service")
    }

}
