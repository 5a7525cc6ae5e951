package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a one-shot use case off the main thread in the caller's scope (PttActivity2 runs
 * RefreshStateUseCase this way once registered or resumed with a bound service), so the job ends
 * with the caller's lifecycle.
 */
object UseCaseRunner {

    /** A use case that does its work once per run. */
    interface UseCase {
        suspend fun execute()
    }

    fun run(useCase: UseCase, scope: CoroutineScope): Job =
        scope.launch(Dispatchers.Default) {
            Debugger.v("UCR", "run $useCase")
            useCase.execute()
        }
}
