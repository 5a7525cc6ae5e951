/*
 * A coroutine FlowCollector that acts on flow items through an ESChatNavigationEventHandler,
 * reading and writing its fields directly. For a SetConfigEvent it builds a NavigationConfig. Only
 * when that differs from the handler's stored one does it resume the desired screen and refresh
 * the toolbar, but it stores the new config either way. For key events it maps the device center
 * key, codes 82, 21 and 22, and the device speaker key to drawer, tab and screen actions. Every
 * emit returns kotlin.Unit.INSTANCE without suspending.
 */
package app.dpad.navigation;

import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import app.events2.SetConfigEvent;

import input.KeyEventData;

import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CommonUseCase;

/**
 * Serves two flows by kind: 0 reacts to configuration events, any other value to key presses.
 * Other event types are ignored and still return kotlin.Unit.INSTANCE.
 */
public final class NavigationEventHandler implements kotlinx.coroutines.flow.FlowCollector {

    /**
     * Set once; picks the branch in emit for the object's whole life.
     */
    public final int kind;

    public final ESChatNavigationEventHandler navigator;

    public NavigationEventHandler(ESChatNavigationEventHandler esChatNavigationEventHandler, int i) {
        this.kind = i;
        this.navigator = esChatNavigationEventHandler;
    }

    @Override
    public final Object emit(Object entries, kotlin.coroutines.Continuation continuation) {
        switch(this.kind) {
            case 0: {
                ESChatEvent event = (ESChatEvent)entries;
                ESChatNavigationEventHandler handler = this.navigator;
                // getClass() throws NullPointerException if navigator is null, before any event is
                // examined.
                handler.getClass();
                if (event instanceof SetConfigEvent) {
                    Configuration configuration = ((SetConfigEvent)event).configuration;
                    // A SetConfigEvent with a null configuration is dropped and leaves the stored
                    // config as it was.
                    if(configuration != null) {
                        NavigationConfig featureConfig = ESChatNavigationEventHandler.createFeatureConfig(configuration);

                        NavigationConfig previousConfig = handler.featureConfig;
                        // A null stored config counts as a change, so the first SetConfigEvent
                        // always resumes the screen and refreshes the toolbar.
                        boolean equals = previousConfig != null && previousConfig.equals(featureConfig);
                        Debugger.v("ENC", "config update " + !equals);
                        if(!equals) {
                            ESChatNavigation.resumeDesiredScreen$default(handler.navigation, null, configuration, 1);
                            handler.toolbarController.refreshConfiguration();
                        }
                        // Stored even when equal, so the handler keeps the latest config object.
                        handler.featureConfig = featureConfig;
                    }
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                KeyEventData key = (KeyEventData)entries;
                ESChatNavigationEventHandler handler = this.navigator;
                handler.getClass();

                int keyCode = key.keyCode;
                DpadDevice dpadDevice = handler.dpadDevice;
                // The center key is tested first. If a device's center code equals 82, 21, 22 or
                // its speaker code, this branch wins and the others never run.
                if (keyCode == dpadDevice.centerKeyCode()) {
                    View focusedView = key.view;
                    // Only a focused AppCompatImageButton whose parent is a Toolbar acts here. A
                    // null view fails both instanceof tests and nothing happens.
                    if (((focusedView != null ? focusedView.getParent() : null) instanceof Toolbar) && focusedView instanceof AppCompatImageButton) {
                        ESChatScreen currentScreen = handler.navigation.getCurrentScreen();
                        if(currentScreen != null)
                            handler.toolbarController.updateOptionsMenuForScreen(currentScreen);
                        // The drawer opens even with no current screen; only the options menu
                        // update is skipped.
                        handler.toolbarController.setDrawerOpen("focusedView is AppCompat Btn", true);
                    }
                } else {
                    // The speaker code is compared only after 82, 21 and 22, so a speaker code
                    // equal to one of those never reaches its branch.
                    if (keyCode != 82) {
                        // Codes 21 and 22 call navigateTab(true) and navigateTab(false). Both do
                        // nothing while no screen is current.
                        if (keyCode == 21) {
                            ESChatScreen currentScreen = handler.navigation.getCurrentScreen();
                            if((currentScreen != null))
                                handler.toolbarController.navigateTab(true);
                        } else if (keyCode == 22) {
                            ESChatScreen currentScreen = handler.navigation.getCurrentScreen();
                            if((currentScreen != null))
                                handler.toolbarController.navigateTab(false);
                        } else if (keyCode == dpadDevice.speakerKeyCode()) {
                            CommonUseCase commonUseCase = handler.commonUseCase;
                            commonUseCase.getClass();
                            // Navigates to AudioPath only while CommonUseCase.isRegistered() is
                            // true. Otherwise the key is ignored.
                            if(CommonUseCase.isRegistered())
                                handler.navigation.navigateTo(ESChatScreen.AudioPath);
                        }
                    } else {
                        // Code 82 is handled as the menu key, as its log text says. The screen is
                        // read once for the log line and again for the check, so the check uses
                        // the later value.
                        ESChatScreen currentScreen = handler.navigation.getCurrentScreen();
                        Debugger.i("ENC", "menu press: screen=" + String.valueOf(currentScreen != null ? Integer.valueOf(currentScreen.getId()) : null));
                        currentScreen = handler.navigation.getCurrentScreen();
                        // Toggles the drawer: open becomes closed and closed becomes open. This
                        // happens only on a current screen whose getShowMenu() is true.
                        if (currentScreen != null && currentScreen.getShowMenu())
                            handler.toolbarController.setDrawerOpen("menu key press", !handler.toolbarController.isDrawerOpen());
                    }
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
