/*
 * Declares one method that hands back some value as a plain Object.
 */
package app.core.types;

public interface ValueProvider {

    Object getValue();

}
