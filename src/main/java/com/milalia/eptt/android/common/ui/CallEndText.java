package com.milalia.eptt.android.common.ui;

import android.content.Context;

import com.milalia.eptt.android.R;

/**
 * The text that says why a call ended, for the call-end dialogs (DialogUseCase) and the call-end
 * snack bars (PttActivityEventHandler, HandleBargeCallFallback, ShowCallDroppedOrNotRespondingState).
 * The reasons are the ones those screens tell apart: 3, 4 and 10 (the callee cannot be reached),
 * 15 (the call was rejected) and 16 (nobody answered). They tell the side that placed the call what
 * happened on the other side, so only a mobile-originated call gets a text. Any other reason, or a
 * call this device did not place, has no text: the callers then fall back to their own message.
 */
public final class CallEndText {
    private CallEndText() {
    }

    /**
     * @param dropReason the network's drop reason; the callers pass it along with the end reason,
     *                   but no text depends on it (the dropped-call screens say so themselves)
     * @return the reason text, or null when the reason has none
     */
    public static String getReasonText(Context ctx, boolean isMobileOriginated, boolean isGroupCall, int reason, int dropReason) {
        if (!isMobileOriginated) {
            return null;
        }
        switch (reason) {
            case 3:
            case 4:
            case 10:
                return ctx.getString(isGroupCall ? R.string.error_group_unavailable : R.string.contact_not_available);
            case 15:
                return ctx.getString(R.string.CALL_REJECTED_MESSAGE);
            case 16:
                return ctx.getString(R.string.CALL_NOT_ANSWERED_MESSAGE);
            default:
                return null;
        }
    }
}
