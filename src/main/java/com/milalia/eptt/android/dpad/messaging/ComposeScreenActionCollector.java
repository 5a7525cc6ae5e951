/*
 * Collects ScreenAction values for the compose fragment and turns each into UI work on it.
 * Depending on the action, it focuses the search input, jumps to new messages, focuses the message
 * list, opens the export flow, or removes the image preview. Any other action does nothing. Each
 * branch returns Unit straight away without suspending.
 */
package com.milalia.eptt.android.dpad.messaging;

import app.channellist.adapter.AttachmentAdapter;

import android.app.Activity;
import android.view.Window;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.Continuation;

import app.events.FlowCollector;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.core.types.UnitObject;

import util.Utils;

import app.telemetry.ViewUtils;

public final class ComposeScreenActionCollector implements FlowCollector {
    public final DpadComposeFragment fragment;
    public ComposeScreenActionCollector(DpadComposeFragment DpadComposeFragment) {
        fragment = DpadComposeFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ScreenAction screenAction = (ScreenAction) obj;
        Debugger.i("DMCF", " observeScreenAction screenAction = " + screenAction);
        // Branches are chosen by ordinal, so reordering or inserting ScreenAction constants
        // silently changes which branch runs.
        switch (screenAction.ordinal()) {
            case 15: {
                fragment.getComposeBinding().searchInput.requestFocus();
                return UnitObject.INSTANCE;
            }
            case 4: {
                Debugger.i("DMCF", "observeScreenAction  jump to new messages");
                fragment.onScrollToBottomClick();
                return UnitObject.INSTANCE;
            }
            case 5: {
                fragment.focusMessages(true); // focus messages
                return UnitObject.INSTANCE;
            }
            case 32: {
                // On those devices the soft keys are set to EMPTY before export starts, but only
                // when the fragment is attached to an activity with a window.
                if (Utils.isSonimOrKyocera()) {
                    SoftKeyStates softKeyStates = SoftKeyStates.EMPTY;
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            fragment.getDpadSoftKeyManager().setDefaultOrUiSoftKey(softKeyStates, window);
                        }
                    }
                }
                Debugger.i("DMCF", "displayDpadExportFrag");
                // The export coroutine starts only when requestPermission returns true; otherwise
                // the branch just logs a warning and returns.
                if (fragment.requestPermission(PermissionIdEnum.WRITE_EXTERNAL_STORAGE)) {
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new DpadComposeFragment$displayExportFrag$1(fragment, null));
                    return UnitObject.INSTANCE;
                }
                Debugger.w("DMCF", "displayExportFrag WRITE_EXTERNAL_STORAGE perm needed");
                return UnitObject.INSTANCE;
            }
            case 14: { // remove image preview
                AttachmentAdapter imagesAdapter = fragment.getImagesAdapter();
                // Replacing the list with a new empty one makes the count 0. The count listener
                // hears 0 before the adapter redraws.
                Integer count = (imagesAdapter.attachments = new ArrayList<>()).size();
                imagesAdapter.countListener.invoke(count);
                imagesAdapter.notifyDataSetChanged();
                Group imageAttachmentGroup = fragment.getImageAttachmentView();
                // Throws if the fragment has no attachment group view, before anything is hidden.
                Intrinsics.checkNotNullExpressionValue(imageAttachmentGroup, "imageAttachmentGroup");
                ViewUtils.hide(imageAttachmentGroup);
                return UnitObject.INSTANCE;
            }
            default: {
                return UnitObject.INSTANCE;
            }
        }
    }
}
