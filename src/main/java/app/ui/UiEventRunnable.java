/*
 * Runs posted work that carries one boolean, and kind selects both the job and the type that
 * target is cast to. Kind 0 toggles a tab screen button, 1 stops location updating, 2 dispatches
 * an emergency call event, 3 fans a ready state out to listeners and 4 delivers it to one
 * listener. Any kind above 4 handles a PTT key release. Kind 3 posts kind 4 instances through the
 * notifier's handler, so each listener is updated in a later message.
 */
package app.ui;

import android.os.Handler;
import android.widget.Button;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.jcommon.Debugger;

import delegates.EventDelegate;
import app.events2.EmergencyCallEvent;
import app.events2.ServerConnectedEvent;
import app.util.StringUtils;
import app.util2.ClassRegistry;
import app.telemetry.ViewUtils;

/** Posted work that carries one boolean; {@code kind} selects what runs on {@code target}. */
public final class UiEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind: visibility, reset flag, emergency flag, ready or connected
     * state, or debounce.
     */
    public final boolean value;

    public UiEventRunnable(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    boolean show = this.value;
                    Debugger.i("TABFRG", "updateEmeButton showEmgBtn=" + show);
                    Button button = ((TabFragment) target).getTabBinder().btnA;
                    ViewUtils.setVisible(button, show);
                    return;
                }
            case 1:
                {
                    boolean reset = this.value;
                    ActivityHelper helper = (ActivityHelper) target;
                    // Only a true value clears coreRequested; location updating stops in both
                    // cases.
                    if (reset) {
                        helper.coreRequested = false;
                    }
                    helper.deactivateLocationUpdating();
                    return;
                }
            case 2:
                {
                    EventDelegate delegate = (EventDelegate) target;
                    // The event pairs the flag with the delegate's activeCall as it stands when
                    // this task runs, not when it was posted.
                    EmergencyCallEvent event = new EmergencyCallEvent(delegate.activeCall, this.value);
                    delegate.callEventListener.dispatchEvent(event);
                    return;
                }
            case 3:
                {
                    ServiceNotifier2 notifier = (ServiceNotifier2) target;
                    boolean ready = this.value;
                    ClassRegistry registry = notifier.listeners;
                    ESChatEventListener[] empty = new ESChatEventListener[0];
                    Object[] snapshot;
                    // The registry is copied to an array under its lock and iterated outside it.
                    // Each listener's delivery is then posted to the handler instead of being run
                    // here.
                    synchronized (registry) {
                        snapshot = registry.toList().toArray(empty);
                    }
                    ESChatEventListener[] listeners = (ESChatEventListener[]) snapshot;
                    for (ESChatEventListener listener : listeners) {
                        Debugger.v("MO", "readyStateChange state=" + ready);
                        // This check runs inside the loop, once per listener, and only for a true
                        // state.
                        if (ready && !com.bumptech.glide.d_2.g(notifier.service)) {
                            Debugger.v("MO", "readyStateChange saveProvisionStatusToDes true");
                            com.bumptech.glide.d_2.d(true, notifier.service);
                        }
                        notifier.handler.post(new UiEventRunnable(4, listener, ready));
                    }
                    return;
                }
            case 4:
                {
                    ESChatEventListener listener = (ESChatEventListener) target;
                    boolean connected = this.value;
                    Debugger.i("EVL", "connectedToServer=" + connected);
                    Boolean connectedValue = connected;
                    // The listener's readyState is set before the ServerConnectedEvent is
                    // dispatched.
                    listener.readyState.setValue(connectedValue);
                    listener.dispatchEvent(new ServerConnectedEvent(connected));
                    return;
                }
            default:
                {
                    PttBusyStateMachine machine = (PttBusyStateMachine) target;
                    // A release counts as a change only when the machine is not already in state
                    // 2, and the change then sets state 2.
                    boolean change = machine.state != 2;
                    StringBuilder builder = new StringBuilder("PTT key released, debounce=");
                    boolean debounce = this.value;
                    StringUtils.appendFlagsAndLog(builder, debounce, ", change=", change, "PTTBSM");
                    // lastEventTime is cleared on every release, including a repeated one.
                    machine.lastEventTime = 0L;
                    if (change) {
                        Debugger.i("PTTBSM", "Change detected");
                        machine.state = 2;
                        Handler handler = machine.handler;
                        // Example: if message 1 is still queued, that press is removed and no
                        // message 2 is sent for this release.
                        if (handler.hasMessages(1)) {
                            Debugger.i("PTTBSM", "A PTT key press was pending. Remove it and do nothing");
                            handler.removeMessages(1);
                        } else if (debounce) {
                            // A debounced release is delayed 200 ms while the machine is active
                            // and 50 ms otherwise. Without debounce, message 2 is sent at once.
                            handler.sendEmptyMessageDelayed(2, machine.active ? 200L : 50L);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * This constructor is a shortcut for kind 0 with a TabFragment target.
     */
    public UiEventRunnable(boolean value, TabFragment fragment) {
        kind = 0;
        this.value = value;
        target = fragment;
    }
}
