/*
 * Immutable composite key of a component, its options and a name, for use in hash-based maps.
 * Equality compares all three fields with ObjectUtils.equal, and the hash is computed once from
 * the same three values in the constructor.
 */
package keys;

import java.util.Arrays;

import component.Component;
import options.ComponentOptions;
import util.ObjectUtils;

public final class TripleKey {
    public final Component component;
    public final ComponentOptions options;
    public final String name;
    public final int hash;

    public TripleKey(final Component x, final ComponentOptions y, final String z) {
        this.component = x;
        this.options = y;
        this.name = z;
        // The hash is cached at construction; it stays valid only while the referenced objects
        // keep their own hashCode unchanged.
        this.hash = Arrays.hashCode(new Object[] { x, y, z });
    }

    @Override
    public boolean equals(final Object that) {
        // Null and identity checks come before the type check and field comparison.
        if (null == that) {
            return false;
        }
        if (that == this) {
            return true;
        }
        if (!(that instanceof TripleKey)) {
            return false;
        }

        final TripleKey t = (TripleKey) that;
        return (ObjectUtils.equal(this.component, t.component)) &&
               (ObjectUtils.equal(this.options, t.options)) &&
               (ObjectUtils.equal(this.name, t.name));
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

}
