/*
 * Reacts to export data for a MessageExportFragment by starting the matching work on each update.
 * A kind of 0 treats the value as a Pair of text messages; any other kind treats it as a
 * ChatExport whose images are decoded. In both cases a coroutine body is handed to a_2.g with the
 * lifecycle scope of fragment.a0(). That body carries the value, the fragment and the context
 * captured at construction.
 */
package com.milalia.eptt.android.fragment;

import app.callbacks.Consumer2;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.jcommon.Debugger;

import app.messaging.state.ChatExport;

import app.core.types.UnitObject;

import app.util.StringUtils;

import java.util.List;

import kotlin.Pair;

public final class MessageExportObserver implements Consumer2 {
    public final Context context;
    public final int kind;
    public final MessageExportFragment fragment;

    public MessageExportObserver(MessageExportFragment fragment, Context context, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageExportFragment fragment = this.fragment;

        switch (kind) {
            case 0:
                // The cast must match kind: a value of the other type throws ClassCastException.
                return accept((Pair) obj, fragment);
            default:
                return accept((ChatExport) obj, fragment);
        }
    }

    /* Decodes the images of an export. */
    private Object accept(ChatExport export, MessageExportFragment fragment) {
        Debugger.i("MESSEXPFRAG", "observeAndDecodeExportImages");
        kotlinx.coroutines.a_2.g(LifecycleOwnerKt.getLifecycleScope(fragment.a0()), null, null,
                new MessageExportFragment$observeAndDecodeExportImages$1$1$1(export, fragment, context, null), 3);
        // Returns Unit at once; the decoding happens in the coroutine, not during this call.
        return UnitObject.INSTANCE;
    }

    /* Exports the text messages. */
    private Object accept(Pair pair, MessageExportFragment fragment) {
        // The pair's second element must be a List. Its size is logged before the export coroutine
        // starts.
        StringUtils.infoWithInt(((List) pair.b).size(), "observeExportTextMessages messages=", "MESSEXPFRAG");
        kotlinx.coroutines.a_2.g(LifecycleOwnerKt.getLifecycleScope(fragment.a0()), null, null,
                new MessageExportFragment$observeExportTextMessages$1$1$1(pair, fragment, context, null), 3);
        return UnitObject.INSTANCE;
    }

}
