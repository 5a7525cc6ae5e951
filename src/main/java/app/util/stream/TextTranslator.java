/*
 * Base for translators that rewrite a string piece by piece. translate() walks the input and asks
 * translateAt, at each position, how many code points it handled. It copies untouched characters
 * through unchanged. Subclasses write to the given StringWriter and return a count of code points,
 * where 0 means nothing was handled.
 */
package app.util.stream;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;

public abstract class TextTranslator {

    /**
     * Uppercase hexadecimal digits, indexed by value 0 to 15.
     */
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    public abstract int translateAt(final String input, final int index,
                                    final StringWriter out) throws IOException;

    public final String translate(final String input) {
        // Null input returns null without calling translateAt.
        if (input == null) {
            return null;
        }
        try {
            // Twice the input length only sets the initial buffer size; the writer grows as
            // needed.
            final StringWriter writer = new StringWriter(input.length() * 2);
            final int len = input.length();
            int index = 0;
            while (index < len) {
                final int consumed = translateAt(input, index, writer);
                // On 0, one char is copied. When it is a high surrogate, the low surrogate after
                // it is copied too, so a surrogate pair is never split.
                if (consumed == 0) {
                    final char c1 = input.charAt(index);
                    writer.write(c1);
                    index++;
                    if (Character.isHighSurrogate(c1) && index < len) {
                        final char c2 = input.charAt(index);
                        if (Character.isLowSurrogate(c2)) {
                            writer.write(c2);
                            index++;
                        }
                    }
                    continue;
                }
                // consumed counts code points, not chars. A translator that returns 1 at a
                // surrogate pair such as U+1F600 advances index by 2.
                for (int i = 0; i < consumed; i++) {
                    index += Character.charCount(Character.codePointAt(input, index));
                }
            }
            return writer.toString();
        } catch (final IOException ioe) {
            // this should never ever happen while writing to a StringWriter
            throw new UncheckedIOException(ioe);
        }
    }

}
