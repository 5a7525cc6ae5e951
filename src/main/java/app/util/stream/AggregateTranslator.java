/*
 * Composes several TextTranslators, trying them for each position in the order given at
 * construction. The first one that reports consumed input decides that position.
 */
package app.util.stream;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.stream.Stream;

public final class AggregateTranslator extends TextTranslator {

    /**
     * The set of translators.
     */
    public final ArrayList translators = new ArrayList();

    /**
     * Specify the translators to use, ignoring nulls.
     *
     * @param translators strings translators to use
     */
    public AggregateTranslator(TextTranslator... translators) {
        // Nulls are dropped by PredicateFilter kind 0, and the rest are appended in array order by
        // ForwardingConsumer kind 0.
        Stream.of(translators).filter(new PredicateFilter(0)).forEach(new ForwardingConsumer(0, this.translators));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int translateAt(final String input, final int index, final StringWriter out)
            throws IOException {
        for (final TextTranslator translator : (ArrayList<TextTranslator>) translators) {
            final int consumed = translator.translateAt(input, index, out);
            // Returns at the first nonzero count, so later translators never see that position.
            // With no translators, or none matching, 0 makes translate() copy the character
            // itself.
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }

}
