/*
 * Single shared hide-banner action; BannerAction has no equals, so it is matched by reference.
 */
package app.messaging.state;

public final class HideBannerState extends BannerAction {
   public static final HideBannerState hideBanner;

   static {
      hideBanner = new HideBannerState("Hide  Banner");
   }

   public HideBannerState(String name) {
      super(name);
   }
}
