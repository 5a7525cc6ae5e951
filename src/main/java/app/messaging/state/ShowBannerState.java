package app.messaging.state;

public final class ShowBannerState extends BannerAction {
   public static final ShowBannerState showBanner;

   static {
      // One shared instance, compared by reference since BannerAction declares no equals.
      showBanner = new ShowBannerState("Show  Banner");
   }

   public ShowBannerState(String name) {
      super(name);
   }
}
