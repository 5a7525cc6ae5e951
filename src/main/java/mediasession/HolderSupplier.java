/*
 * Single-method interface that returns a Holder from getHolder.
 */
package mediasession;

public interface HolderSupplier
{
    Holder getHolder();
}
