/*
 * Links call activity to the device wake lock. On construction it starts two collectors in the
 * application scope, and each call-state or call-event emission makes them call
 * commonUseCase.callEvent with the CALL reason; the emitted value itself is ignored.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.orientation.OrientationManager.Companion.WakeLockEnum
import dispatch.task.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WakeLockUseCase(
    private val commonUseCase: CommonUseCase,
    private val callManagerListener: CallManagerListener,
    private val callEventListener: CallEventListener,
    @Suppress("unused") private val dispatcher: DispatcherProvider,
    private val callManager: CallManager,
    private val orientationManager: OrientationManager,
    private val appScope: CoroutineScope
) {

    /**
     * These collectors run for the whole life of appScope, and every new instance of this class
     * adds another pair.
     */
    init {
        appScope.launch {
            callManagerListener.callStateFlow.collect {
                with(commonUseCase) {
                    callEvent(WakeLockEnum.CALL)
                }
            }
        }
        appScope.launch {
            callEventListener.eventFlow.collect {
                with(commonUseCase) {
                    callEvent(WakeLockEnum.CALL)
                }
            }
        }
    }

    fun wakeDeviceDisplay() {
        // This call does not wait: the lock is requested in appScope, so wakeDeviceDisplay returns
        // before setWakeLock runs.
        appScope.launch {
            orientationManager.setWakeLock(
                true,
                WakeLockEnum.CALL
            )
        }
    }
}
