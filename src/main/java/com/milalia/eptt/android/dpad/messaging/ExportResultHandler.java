/*
 * One callback type serves two export observers, selected by caseIndex. With index 0, the value is
 * treated as a ChatExport and an image-decoding coroutine is launched. With any other index, the
 * value is treated as a Pair whose second part is the message list; its size is logged and a
 * text-export coroutine is launched. Both coroutines run in the fragment's view lifecycle scope
 * and get the fragment and context.
 */
package com.milalia.eptt.android.dpad.messaging;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import app.callbacks.Consumer2;

import com.milalia.eptt.jcommon.Debugger;

import app.messaging.state.ChatExport;

import java.util.List;

import kotlin.Pair;

import app.util.StringUtils;

import app.core.types.UnitObject;

public final class ExportResultHandler implements Consumer2 {
    public final Context context;
    /**
     * Fixed at construction; a value of the other branch's type makes its cast throw
     * ClassCastException.
     */
    public final int caseIndex;
    public final DpadExportFragment fragment;
    public ExportResultHandler(final DpadExportFragment DpadExportFragment, final Context $context, final int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.context = $context;
        this.fragment = DpadExportFragment;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (caseIndex) {
            case 0: {
                ChatExport chatExport = (ChatExport) obj;
                Debugger.i("DXFRAG", "observeAndDecodeExportImages");
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new DpadExportFragment$observeAndDecodeExportImages$1$1$1(chatExport, fragment, context, null));
                return UnitObject.INSTANCE;
            }
            default: {
                Pair pair = (Pair) obj;
                // The second part of the pair must be a non-null List, or reading its size throws.
                StringUtils.logValue(((List) pair.getSecond()).size(), "observeExportTextMessages messages=", "DXFRAG");
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new DpadExportFragment$observeExportTextMessages$1$1$1(pair, fragment, context, null));
                return UnitObject.INSTANCE;
            }
        }
    }
}
