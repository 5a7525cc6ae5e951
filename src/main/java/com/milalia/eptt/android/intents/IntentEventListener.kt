/*
 * Feeds intent events into eventFlow and logs values read from it. init starts one collector on
 * the IO dispatcher that logs each value from eventFlow.e(); collectLatest drops a pending log
 * when a newer value arrives.
 */
package com.milalia.eptt.android.intents

import com.milalia.eptt.jcommon.Debugger
import dispatch.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.launch

class IntentEventListener(
  private val dispatchers: Dispatcher,
  private val eventFlow: e_2
) {

  init {
    CoroutineScope(dispatchers.io).launch {
      eventFlow.e()
        .collectLatest { subCount ->
          Debugger.i("IEL", "subCount=$subCount")
        }
    }
  }

  /**
   * Returns at once; the emit runs in its own new coroutine.
   */
  fun dispatchEvent(event: IntentEvent) {
    CoroutineScope(dispatchers.io).launch {
      eventFlow.emit(event)
    }
  }
}
