/*
 * Single-method supplier returning an Object; SessionFactory.create accepts it as creator.
 */
package mediasession;

public interface ValueSupplier
{
    Object get();
}
