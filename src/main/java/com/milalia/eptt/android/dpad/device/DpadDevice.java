/*
 * Turns hardware key events into app behaviour on D-pad devices. onKeyEvent keeps only key-down
 * and key-up events and passes handleKeyEvent a flag that is true on release. For each release,
 * handleKeyEvent launches HandleKeyEventAction's emitKeyEvent in a coroutine. It then dispatches
 * on the key code: the back key follows rules read from navigationController's toolbar and
 * navigation, and the directional keys go to overridable handlers. The key-code methods describe
 * the device's keys, with -1 for a key the device lacks. Every boolean result tells the caller
 * whether the key was consumed.
 */
package com.milalia.eptt.android.dpad.device;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.jcommon.Debugger;

import app.events.FlowFactory;

import app.injection.TextHelpers;

import kotlin.jvm.internal.Intrinsics;

import screens.ScreenMatcher;

public class DpadDevice {

    /**
     * Created once per device; getKeyFlow returns this same instance, so every collector reads one
     * shared stream.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow<input.KeyEventData> keyEvents = FlowFactory.createFlow(0, 7, null);
    /** The key events the device reports, for the collectors that read them as a flow. */
    public final kotlinx.coroutines.flow.MutableSharedFlow<input.KeyEventData> getKeyFlow() {
        return keyEvents;
    }

    /**
     * Must be set from outside before the back key is handled; while it is null, the back key
     * falls through to the final return false.
     */
    public ESChatNavigationEventHandler navigationController;
    public DpadPttActivity2 dpadController;


    /**
     * A null event or any action other than ACTION_DOWN or ACTION_UP returns false without
     * dispatching, so the caller can let the system handle it.
     */
    public final boolean onKeyEvent(KeyEvent keyEvent, LifecycleCoroutineScope scope, View view) {
        // The scope is checked first, so a null scope throws even for events that would be
        // ignored.
        Intrinsics.checkNotNullParameter(scope, "scope");
        Integer action;
        // The flag is inverted relative to its name: ACTION_DOWN (0) sets it to false and
        // ACTION_UP (1) leaves it true, so downstream code treats true as "released".
        boolean pressed = true;
        if (keyEvent != null) {
            action = keyEvent.getAction();
        } else {
            action = null;
        }

        int keyCode;
        if (action != null && action == KeyEvent.ACTION_DOWN) { // 0
            keyCode = keyEvent.getKeyCode();
            pressed = false;
        } else {
            if (action == null || action != KeyEvent.ACTION_UP) { // 1
                return false;
            }
            keyCode = keyEvent.getKeyCode();
        }
        return handleKeyEvent(scope, keyCode, keyEvent, pressed, view);
    }

    // Handle hardware key events.
    public final boolean handleKeyEvent(LifecycleCoroutineScope scope, int keyCode, KeyEvent keyEvent, boolean b, View view) {
        // b is true on release. Only releases start the emit coroutine, and that coroutine is not
        // awaited, so the dispatch below proceeds at once.
        if (b) {
            Debugger.i("DpadDevice", "handle notify key event " + keyCode);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, continuation) -> new HandleKeyEventAction(this, keyCode, view, keyEvent).emitKeyEvent(continuation));
        }


            // The back key is consumed or passed on according to the following priority: an open
            // drawer first, then the screen's ignore flag, then its background flag, then a
            // back-stack pop.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                TextHelpers.debugInfoBoolean("back ", "DpadDevice", b);

                ESChatNavigationEventHandler navEvent = navigationController;
                if (navEvent != null) {
                    TextHelpers.debugInfoBoolean("process back key release=", "ENC", b);
                    ESChatToolbarController toolbar = navEvent.toolbarController;
                    // An open drawer is closed on release, and the key consumed on both press and
                    // release.
                    if (toolbar.isDrawerOpen()) {
                        if (b) {
                            Debugger.i("ENC", "close drawer");
                            toolbar.setDrawerOpen("back press", false);
                        }
                        return true;
                    } else {
                        ESChatNavigation navigationUI = navEvent.navigation;
                        ESChatScreen current = navigationUI.getCurrentScreen();
                        // A screen that ignores the back key gets false on both press and release,
                        // leaving the key to the default handling.
                        if (current != null && current.getIgnoreBackKey()) {
                            return false;
                        }

                        current = navigationUI.getCurrentScreen();
                        // Screens flagged to go to the background on back send the whole task
                        // behind other apps on release instead of popping. The key is consumed on
                        // both press and release.
                        if (current != null && current.getBackgroundOnBackPress()) {
                            current = navigationUI.getCurrentScreen();
                            if (current == null || current.getBackgroundOnBackPress()) {
                                if (b) {
                                    Activity activity = navEvent.navigationView;
                                    if (activity != null) {
                                        Debugger.i("DPTT", "backgroundPttApp PTT app");
                                        // With true, the task moves back whether or not this
                                        // activity is its root.
                                        activity.moveTaskToBack(true);
                                    }
                                }

                                return true;
                            }

                            return false;
                        }

                        if (b) {
                            Debugger.i("ENC", "pop screen ");
                            // The pop happens on release only. If the screen left on top matches
                            // ESChatScreen.Companion, the method stops there; otherwise it asks
                            // navigation to resume its desired screen with null for both
                            // arguments.
                            navigationUI.getNavController().popBackStack();
                            current = navigationUI.getCurrentScreen();
                            if (current != null && ScreenMatcher.matches(ESChatScreen.Companion, current)) {
                                return true;
                            }

                            ESChatNavigation.resumeDesiredScreen$default(navigationUI, null, null, 3);
                        }

                        // The press is consumed as well, so press and release are always answered
                        // alike for this branch.
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The four directional keys return whatever their handler returns; the base
                // handlers below only log and return false.
                return onLeft(view, b);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return onRight(view, b);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return onUp(view, b);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return onDown(view, b);
            } else if (keyCode == centerKeyCode()) { // Center key
                TextHelpers.debugInfoBoolean("center ", "DpadDevice", b);
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                TextHelpers.debugInfoBoolean("clear ", "DpadDevice", b);
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                TextHelpers.debugInfoBoolean("menu ", "DpadDevice", b);
                // Menu and both volume keys are reported as consumed on press and release alike.
                return true;
            } else if (keyCode == button1KeyCode()) {
                TextHelpers.debugInfoBoolean("button1 ", "DpadDevice", b);
            } else if (keyCode == button2KeyCode()) {
                TextHelpers.debugInfoBoolean("button2 ", "DpadDevice", b);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                TextHelpers.debugInfoBoolean("volume down ", "DpadDevice", b);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                TextHelpers.debugInfoBoolean("volume up ", "DpadDevice", b);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_CALL) {
                return handleCall(b);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                TextHelpers.debugInfoBoolean("mute ", "DpadDevice", b);
            } else if (keyCode == sosKeyCode()) {
                TextHelpers.debugInfoBoolean("sos ", "DpadDevice", b);
            } else if (keyCode == speakerKeyCode()) {
                TextHelpers.debugInfoBoolean("speaker ", "DpadDevice", b);
            } else if (keyCode == -1) {
                TextHelpers.debugInfoBoolean("ptt ", "DpadDevice", b);
            } else {
                Debugger.i("DpadDevice", "other " + keyCode + " " + b);
            }
        // Logged-only keys and unrecognised keys end here as not consumed.
        return false;
    }

    /**
     * The call and directional handlers are override points; in this base each one logs the key
     * state and reports the key as not consumed.
     */
    public boolean handleCall(final boolean down) {
        TextHelpers.debugInfoBoolean("call ", "DpadDevice", down);
        return false;
    }

    public boolean onLeft(View v, boolean down) {
        TextHelpers.debugInfoBoolean("left ", "DpadDevice", down);
        return false;
    }

    public boolean onRight(View v, boolean down) {
        TextHelpers.debugInfoBoolean("right ", "DpadDevice", down);
        return false;
    }

    public boolean onUp(View v, boolean down) {
        TextHelpers.debugInfoBoolean("up ", "DpadDevice", down);
        return false;
    }

    public boolean onDown(View v, boolean down) {
        TextHelpers.debugInfoBoolean("down ", "DpadDevice", down);
        return false;
    }

    /**
     * Also serves as the activation key, because getActivateKeyCode returns this value.
     */
    public int centerKeyCode() {
        return KeyEvent.KEYCODE_ENTER;
    }


    /**
     * Android key codes are never negative, so -1 keeps this key's branch from matching any real
     * event.
     */
    public int button1KeyCode() {
        return -1;
    }

    public int button2KeyCode() {
        return -1;
    }

    public int sosKeyCode() {
        return -1;
    }

    public int speakerKeyCode() {
        return -1;
    }

    /** The left soft key (the contact list's clear/search key). */
    public int leftSoftKeyCode() {
        return KeyEvent.KEYCODE_SOFT_LEFT;
    }

    /** The right soft key (the contact list's add/refresh key). */
    public int rightSoftKeyCode() {
        return KeyEvent.KEYCODE_SOFT_RIGHT;
    }

    /** A device key that moves the list focus like up and down; -1 when the device has none. */
    public int navigationKeyCode() {
        return -1;
    }

    /**
     * The device's dedicated soft key (channel list active/all toggle, image capture, support
     * submit); -1 when the device has none, as the soft keys are device-specific.
     */
    public int getSoftKeyCode() {
        return -1;
    }

    /** Fills in the IMEI on the activation screen; the IMEI label sits on the right soft key. */
    public int getImeiKeyCode() {
        return rightSoftKeyCode();
    }

    /** Provisions on the activation screen; the ACTIVATE label sits on the center key. */
    public int getActivateKeyCode() {
        return centerKeyCode();
    }

    /** Submits the typed activation text. */
    public int getSubmitKeyCode() {
        return KeyEvent.KEYCODE_ENTER;
    }

    /**
     * Off in this base; the method can be overridden.
     */
    public boolean isExtraKeyEnabled() {
        return false;
    }
}
