/*
 * Abstract subclass of kotlin.text.a_2 adding no members of its own.
 */
package textutil;

public abstract class TextHelper extends kotlin.text.a_2 {
}
