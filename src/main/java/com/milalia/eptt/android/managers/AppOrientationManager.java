/*
 * Works out which screen orientations the app may use and turns them into an orientation mode
 * number, from the configuration's allowedScreenOrientations bitmask and the UI tunables. Bit 1
 * means portrait and bit 2 means landscape. getAllowedScreenOrientations reads the raw mask, and
 * loadAllowedScreenOrientations forces portrait when neither bit is set. resolveOrientationMode
 * picks the mode, letting the landscapeOnly and portraitOnly tunables override the mask. The
 * constructor starts an init coroutine on the IO dispatcher.
 */
package com.milalia.eptt.android.managers;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CommonUseCase;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import app.tunables.UiTunables;

import app.util.StringUtils;

public final class AppOrientationManager implements CoroutineScope {

    public final CommonUseCase commonUseCase;
    public final UiTunables uiTunable;
    public final ESChatEventListener eschatEventListener;
    public com.milalia.eptt.android.PttActivity2 eschatListener;
    /**
     * Starts at 1 and is what getCurrentAppOrientation returns; nothing in this class changes it.
     */
    public int orientationState;
    public Job initJob;

    public AppOrientationManager(CommonUseCase commonUseCase, UiTunables uiTunable, ESChatEventListener eschatEventListener) {
        Intrinsics.checkNotNullParameter(commonUseCase, "cuc");
        Intrinsics.checkNotNullParameter(uiTunable, "uiTunable");
        Intrinsics.checkNotNullParameter(eschatEventListener, "eschatEventListener");
        this.commonUseCase = commonUseCase;
        this.uiTunable = uiTunable;
        this.eschatEventListener = eschatEventListener;
        this.orientationState = 1;
        if (this.initJob == null) {
            this.initJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AppOrientationManagerInit1(this));
        }
    }

    // Falls back to portrait when neither portrait nor landscape is allowed
    public static int loadAllowedScreenOrientations(int orientation) {
        StringUtils.infoWithInt(orientation, "loadAllowedScreenOrientations orientation=", "AOM");
        // Example: 0 or 4 have neither bit and become 1, and 2 stays 2. -1, which
        // getAllowedScreenOrientations returns without a configuration, has every bit set and
        // passes through unchanged.
        if ((orientation & 1) <= 0 && (orientation & 2) <= 0) {
            Debugger.w("AOM", "loadAllowedScreenOrientations: force PORTRAIT from orientation=" + orientation);
            orientation = 1;
        }
        return orientation;
    }

    public final int getAllowedScreenOrientations() {
        Configuration configuration = commonUseCase.configurationManager.getConfiguration();
        Configuration.IntParameter intParameter = null;
        if (configuration != null) {
            intParameter = configuration.allowedScreenOrientations;
        }
        // -1 when there is no configuration or no allowedScreenOrientations entry; otherwise its
        // use value, unmasked.
        return intParameter != null ? intParameter.use : -1;
    }

    /** The same as {@link #loadAllowedScreenOrientations(int)}: bit 1 portrait, bit 2 landscape. */
    public static int orientationMask(int orientation) {
        return loadAllowedScreenOrientations(orientation);
    }

    /** The orientations the configuration allows (-1 without one), before masking. */
    public final int getDeviceOrientation() {
        return getAllowedScreenOrientations();
    }

    /** The app's orientation when the activity was created (Configuration.orientation: 1, 2). */
    public final int getCurrentAppOrientation() {
        return orientationState;
    }

    // Maps the allowed orientations to an ActivityInfo screen orientation value
    public final int resolveOrientationMode(int orientation) {
        // Result for a mask with the portrait bit set when strictPortrait is off.
        int orientation2 = 12;
        // landscapeOnly is checked before portraitOnly, so it wins when both are set, and either
        // one wins over the mask.
        if (uiTunable.landscapeOnly) {
            return 0;
        }
        if (uiTunable.portraitOnly) {
            return 1;
        }
        // Traced: mask 3 gives 12, or 1 with strictPortrait; mask 2 gives 11; mask 0 gives 1.
        if ((orientation & 1) <= 0) {
            orientation2 = (orientation & 2) > 0 ? 11 : 1;
        } else if (uiTunable.strictPortrait) {
            return 1;
        }
        return orientation2;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // IO dispatcher with a fresh SupervisorJob on each call, so the init job shares no parent
        // with later launches.
        return Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }
}
