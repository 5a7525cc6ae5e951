/*
 * Helpers that fragments call to hook up d-pad soft keys and focus. The soft key helpers act only
 * when the platform tunables are KyoceraE4831; they register a KyoceraSoftKeyManager or launch a
 * coroutine on the fragment view's lifecycle scope. The two focus helpers run on every platform
 * and launch a coroutine on the fragment's own lifecycle scope, passing it the toolbar controller
 * and a focus target.
 */
package com.milalia.eptt.android.dpad;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.view.Window;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831;
import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import jp.kyocera.kcfp.util.KCfpSoftkeyGuide;

public abstract class DpadUiUtilKt {

    // Only Kyocera E4831 devices provide the soft key guide.
    public static final void setKyoceraSoftKeyListener(
            Fragment fragment,
            KyoceraSoftKeyManager listener) {

        // A null listener is skipped as well, so nothing is registered.
        if (PlatformTunablesHelper.tunables() instanceof KyoceraE4831 && listener != null) {
            Activity activity = fragment.getActivity();
            // A fragment not attached to an activity yields a null window, which is still passed
            // to getSoftkeyGuide.
            Window window = activity != null
                    ? activity.getWindow()
                    : null;

            KCfpSoftkeyGuide guide = KCfpSoftkeyGuide.getSoftkeyGuide(window);

            // The same listener takes both side keys and tells them apart by index; the center key
            // is not registered here.
            guide.setSoftkeyEventListener(
                    KCfpSoftkeyGuide.INDEX_SK1, listener);

            guide.setSoftkeyEventListener(
                    KCfpSoftkeyGuide.INDEX_SK2, listener);
        }
    }

    public static final void kyoceraMenuSoftKey(
            Fragment fragment,
            kotlin.jvm.functions.Function0 action) {

        // On other platforms this does nothing. The scope is the fragment view's, not the
        // fragment as in the focus helpers below.
        if (PlatformTunablesHelper.tunables() instanceof KyoceraE4831) {
            // getViewLifecycleOwner throws when the fragment has no view, so call this only while
            // the view exists. The coroutine is cancelled when the view is destroyed.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new DpadUiUtilKt$kyoceraMenuSoftKey$1$1(fragment, action, null));
        }
    }

    public static final void rightSoftKey(
            ESChatDaggerFragment fragment,
            kotlin.jvm.functions.Function0 action) {

        if (PlatformTunablesHelper.tunables() instanceof KyoceraE4831) {
            // Uses the same platform check and view scope as kyoceraMenuSoftKey, but for an
            // ESChatDaggerFragment.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new DpadUiUtilKt$rightSoftKey$1$1(fragment, action, null));
        }
    }

    public static final void focusListAfterDrawerClose(
            ESChatDaggerFragment fragment,
            ESChatToolbarController toolbarController,
            RecyclerView recyclerView) {

        // Launched on the fragment's own lifecycle scope, so it lasts across view recreation until
        // the fragment is destroyed.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DpadUiUtilKt$requestFocusAfterDrawerClose$1(toolbarController, recyclerView, null));
    }

    public static final Job focusFirstAfterDrawerClose(
            ESChatDaggerFragment fragment,
            ESChatToolbarController toolbarController,
            Function1 requestFocus) {

        // Returns the job so the caller can cancel the pending focus request; a requestFocus
        // function is passed in place of a RecyclerView.
        return kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DpadUiUtilKt$requestFocusAfterDrawerClose$2(toolbarController, requestFocus, null));
    }
}
