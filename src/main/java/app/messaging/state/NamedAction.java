/*
 * Base for actions identified by a fixed name; equality stays reference-based.
 */
package app.messaging.state;

public abstract class NamedAction {
   public final String name;

   public NamedAction(String name) {
      this.name = name;
   }
}
