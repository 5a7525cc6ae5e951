/*
 * Fixed set of five named dialog actions, each created once when the class loads.
 */
package app.messaging.state;

public final class DialogAction extends NamedAction {
   public static final DialogAction hideScalingDialog;
   public static final DialogAction hideSizeDialog;
   public static final DialogAction imageCancel;
   public static final DialogAction showScalingDialog;
   public static final DialogAction showSizeDialog;

   static {
      // Neither this class nor NamedAction overrides equals, so these constants are matched by
      // reference. A new instance with the same name does not match them.
      showSizeDialog = new DialogAction("ShowSizeDialog");
      hideSizeDialog = new DialogAction("HideSizeDialog");
      showScalingDialog = new DialogAction("ShowScalingDialog");
      hideScalingDialog = new DialogAction("HideScalingDialog");
      imageCancel = new DialogAction("ImageCancelState");
   }

   public DialogAction(String name) {
      super(name);
   }
}
