/*
 * Converts an HTML string to plain text. It parses the string with Android's Html, deletes any
 * remaining '<' characters and trims trailing whitespace. Null or empty input gives an empty
 * string.
 */
package app.messaging.model;

import android.text.Html;
import android.text.Spanned;

import kotlin.text.Regex;

public abstract class HtmlText {

    public static final Regex ANGLE_BRACKET = new Regex("<");

    public static String stripHtml(final String s) {
        String result = "";
        CharSequence trimmed = result;
        if (s != null && s.length() != 0) {
            final Spanned fromHtml = Html.fromHtml(s, 1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
            // Removes every '<' left in the parsed text, not just the ones that open tags.
            String s3 = ANGLE_BRACKET.replace(fromHtml, "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s3, "replaceAll(...)");
            // drop trailing whitespace
            int length = s3.length() - 1;
            if (length >= 0) {
                // Walks back from the last character. The first non-whitespace character at index
                // i keeps characters 0 through i, so "ab  " yields "ab". If every character is
                // whitespace, the loop ends without assigning, and the result stays empty.
                while (true) {
                    int previous = length - 1;
                    if (!kotlin.text.CharsKt.isWhitespace(s3.charAt(length))) {
                        trimmed = s3.subSequence(0, length + 1);
                        break;
                    }
                    if (previous < 0) {
                        break;
                    }
                    length = previous;
                }
            }
            result = trimmed.toString();
        }
        return result;
    }
}
