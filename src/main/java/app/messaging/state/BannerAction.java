package app.messaging.state;

/**
 * Equality is object identity. The name does not take part.
 */
public abstract class BannerAction {
   public final String name;

   public BannerAction(String name) {
      this.name = name;
   }

   /** The banner state's name (as the compose view model logs it). */
   public final String getState() {
      return name;
   }
}
