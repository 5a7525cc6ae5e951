/*
 * Names the reasons a focused-call change can carry, each with a fixed int code; setFocusedCall in
 * CallEventListener reads that code only to print it in its log line.
 */
package com.milalia.eptt.android.reason;

import androidx.annotation.Keep;

@Keep
public enum SetFocusedCallReason {

        Test(0),
        ClearOnCallEnd(1),
        SetActiveInCallScreen(2),
        NewCallInClassicMode(3),
        SelectCallForPttButtonEvents(5),
        TxChangeNoCallDetail(6),
        TxChangeNoCallDetailInvalid(7);

        private final int code;

        SetFocusedCallReason(int c) {
            code = c;
        }

        public int getCode() {
            return code;
        }

}
