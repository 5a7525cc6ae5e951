/*
 * Shares one zero-length Object array so callers need not allocate empty arrays.
 */
package common.arrays;

public abstract class EmptyArrays {
    public static final Object[] EMPTY = new Object[0];
}
