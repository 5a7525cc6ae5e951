/*
 * Limits what a text input accepts, in one of two ways chosen by mode. Mode 0 estimates the UTF-8
 * size of the kept text plus the new input and trims the input to fit maxLength bytes; any other
 * mode rejects an edit unless the resulting text parses as an int no greater than maxLength. Under
 * the InputFilter contract, null keeps the input as typed and a returned string replaces it.
 */
package app.ui.filters;

import android.text.InputFilter;
import android.text.Spanned;

public final class InputLimitFilter implements InputFilter {
    public final int maxLength;
    public final int mode;

    public InputLimitFilter(final int maxLength, final int mode) {
        this.mode = mode;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (this.mode) {
            case 0:
            // mode 0 limits the UTF-8 byte length, other modes limit the numeric value
            int byteCount = 0;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c < 128) {
                    byteCount += 1;
                } else if (c < 2048) {
                    byteCount += 2;
                } else {
                    byteCount += 3;
                }
            }

            int destByteCount = 0;
            int dlen = dest.length();
            for (int i = 0; i < dlen; i++) {
                // Only characters outside the replaced range dstart to dend survive the edit, so
                // only they count toward the existing size.
                if ((i < dstart) || (i >= dend)) {
                    char c = dest.charAt(i);
                    if (c < 128) {
                        destByteCount += 1;
                    } else if (c < 2048) {
                        destByteCount += 2;
                    } else {
                        destByteCount += 3;
                    }
                }
            }

            int remaining = maxLength - destByteCount;
            if (remaining <= 0) {
                return "";
            }

            if (remaining >= byteCount) {
                return null;
            }
            // Example: maxLength 10, kept text "abc" (3 bytes) and source "éééé" (8 bytes) leave
            // 7; the fourth é drives remaining to -1, so "ééé" is kept.
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c < 128) {
                    remaining -= 1;
                } else if (c < 2048) {
                    remaining -= 2;
                } else {
                    remaining -= 3;
                }

                if (remaining < 0) {
                    // Stepping back past a high surrogate keeps the cut from splitting a surrogate
                    // pair.
                    if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
                        i--;
                    }
                    return source.subSequence(start, i);
                }
            }
            return null;
            default:
                try {
                    StringBuilder builder = new StringBuilder(dest);
                    builder.replace(dstart, dend, source.subSequence(start, end).toString());
                    int val = Integer.parseInt(builder.toString());
                    if (val <= this.maxLength) {
                        return null;
                    }
                } catch (NumberFormatException nfe) {}
            // Non-numeric results, such as an empty field or a lone minus sign, also end here; for
            // a pure deletion the source is already empty, so returning "" still lets it through.
            return "";
        }
    }
}
