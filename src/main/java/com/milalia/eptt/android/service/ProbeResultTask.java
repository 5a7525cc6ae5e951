package com.milalia.eptt.android.service;

import app.util.StringUtils;
import com.milalia.eptt.jcommon.Debugger;
import app.states.StateNames;

/**
 * The target type depends on kind: kinds 0 and 1 expect a ServiceNotifier2 and any other kind
 * expects an h_2. A mismatched target throws ClassCastException.
 * The h_2 kind (material's DateFormatTextWatcher error runnable, R8 merged here; nothing in the
 * app posts it) is in ProbeResultTaskLibraryParts.
 */
public final class ProbeResultTask implements Runnable {

    public final int kind;
    public final Object target;
    public final long value;

    public ProbeResultTask(int kind, long value, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                final ESChatManager notifier = ((ServiceNotifier2)target).context;
                PhoneStateHandler helper = notifier.networkStateManager;
                helper.getClass();
                StringUtils.appendLongAndLog(new StringBuilder("tcpSocketRtt: "), value, "SNM");
                if (helper.firstNetworkCheck) {
                    // Only RTTs strictly above 300 on the first network check fetch system info.
                    // For example, 301 fetches and 300 does not.
                    if (value > 300) {
                        helper.fetchSystemInfo();
                    }
                }
            }
            case 1 -> {
                PhoneStateHandler state = ((ServiceNotifier2)target).context.networkStateManager;
                state.getClass();
                Debugger.i("SNM", new StringBuilder("pingAck rtt=").append(value).toString());
                // The next ping runs 5000 ms after each ack.
                state.timerManager.scheduleTimer(state.lockObserver, 5000L);
            }
        }
    }
}
