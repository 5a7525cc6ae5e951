/*
 * Adapts a per-code-point yes or no translator to the position contract: true counts as one
 * consumed code point and false as none.
 */
package app.util.stream;

import java.io.IOException;
import java.io.StringWriter;

public abstract class CodePointTranslator extends TextTranslator {

    public abstract boolean translateCodePoint(int codePoint, StringWriter stringWriter) throws IOException;

    @Override
    public final int translateAt(final String input, final int index, final StringWriter out) throws IOException {
        final boolean consumed = translateCodePoint(Character.codePointAt(input, index), out);
        return consumed ? 1 : 0;
    }
}
