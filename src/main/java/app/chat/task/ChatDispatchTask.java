package app.chat.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.call.CallInstance;
import app.data.messages.TimerManager;

import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.android.service.ESChatBleConnectionManager;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.jcommon.Debugger;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

/**
 * One runnable type for deferred actions posted to a handler or a view, chosen by kind. The two
 * arguments are cast differently for each kind (see the callers):
 * 3 the call widget's deferred swap of its screen (the widget's mode, the widget),
 * 5 show the soft keyboard on a field that just took focus (fragment, field),
 * 6 connect the BLE button picked on the PTT button screen (scan list row, chat manager),
 * 8 the bonded Bluetooth button changed (device, settings fragment),
 * 9 the tab screen's pager state (tab fragment, ViewPagerState): its pages go to the pager,
 * 14 a scan found a device, 15 a device's connection state changed, 16 the Bluetooth client's
 * state changed (button manager, payload): forwarded to the settings fragment while it is shown,
 * 17 ask again for the floor of a call (call manager, call),
 * 18 release a wake lock handed over by the channel selector (owner, wake lock),
 * 19 the chat manager's SDK thread: its looper and handler (manager, lock),
 * 20 the start command of the service (service, intent),
 * 24 a call slot's call started (the service's call event dispatcher, the call instance).
 */
public final class ChatDispatchTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ChatDispatchTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((com.milalia.eptt.android.eschatwidget.ESChatWidget) arg).swapFragment(
                        (com.milalia.eptt.android.eschatwidget.ESChatWidgetMode) target);
                return;
            case 5: {
                View field = (View) arg;
                InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            case 6:
                // A row picked on the PTT button screen: the button manager connects its device.
                ((ESChatManager) arg).bleButton.connect(((adapter.ScanListItem) target).device);
                return;
            case 8:
                ((PTTButtonSettingFragment) arg).onDeviceConnectionChanged((RxBleDevice) target);
                return;
            case 9:
                ((com.milalia.eptt.android.fragment.TabFragment) target).applyFragmentConfig((app.channels.ViewPagerState) arg);
                return;
            case 14: {
                PTTButtonSettingFragment fragment = ((ESChatBleConnectionManager) target).pttButtonSettingFragment;
                if (fragment != null) {
                    fragment.onDeviceConnectionChanged(((ScanResult) arg).getBleDevice());
                }
                return;
            }
            case 15: {
                PTTButtonSettingFragment fragment = ((ESChatBleConnectionManager) target).pttButtonSettingFragment;
                if (fragment != null) {
                    fragment.onDeviceConnectionChanged((RxBleDevice) arg);
                }
                return;
            }
            case 16: {
                PTTButtonSettingFragment fragment = ((ESChatBleConnectionManager) target).pttButtonSettingFragment;
                if (fragment != null) {
                    fragment.onBleStateChanged((RxBleClient.State) arg);
                }
                return;
            }
            case 17: {
                EmergencyCallManager callManager = (EmergencyCallManager) target;
                ActiveCall call = (ActiveCall) arg;
                // Still not the selected TX call: try again later, until scheduleFloorRetry gives up.
                if (!callManager.requestFloorForCall(call)) {
                    callManager.scheduleFloorRetry(call);
                }
                return;
            }
            case 18: {
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) arg;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                return;
            }
            case 19:
                runSdkThread((ESChatManager) target, arg);
                return;
            case 20:
                startCommand((ESChatService) target, (Intent) arg);
                return;
            case 24:
                ((CallEventDispatcher) target).callStarted((CallInstance) arg);
                return;
            default:
                Debugger.w("ESCMan", "ChatDispatchTask: no work for kind " + kind);
        }
    }

    /**
     * The body of the "ESChatSDK" thread: it gets a looper, publishes it and its handler on the
     * manager, wakes the constructor waiting on lock and then runs the loop until it quits.
     */
    public static void runSdkThread(ESChatManager manager, Object lock) {
        Looper.prepare();
        synchronized (lock) {
            manager.looper = Looper.myLooper();
            manager.handler = new Handler(manager.looper);
            lock.notifyAll();
        }
        Looper.loop();
        TimerManager.logInfo("ESCMan", "SDK thread ends");
    }

    /**
     * On the SDK thread: the notification is brought up to date (the service must go to the
     * foreground after startForegroundService), and the core is started when it is not running.
     */
    public static void startCommand(ESChatService service, Intent intent) {
        ESChatManager manager = service.chatManager;
        if (manager == null) {
            Debugger.w("ESCMan", "startCommand: no manager, intent=" + intent);
            return;
        }
        TimerManager.logInfo("ESCMan", "startCommand intent=" + intent);
        manager.notifyStateChanged();
        if (!manager.isCoreRunning()) {
            manager.startCore();
        }
    }
}
