/*
 * Decides where the user lands after signing out. It uses the dialog helper to close the
 * SIGNING_OUT dialog, OauthStateChecker to tell whether OAuth is active, and ESChatNavigation to
 * read the current screen and move to the OAuth or activation screen.
 */
package app.core;

import app.dialog.DialogHelper;
import app.injection.TextHelpers;
import app.util.StringUtils;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.viewmodel.ActivationViewModel;
import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState;
import com.milalia.eptt.jcommon.Debugger;

public final class SignOutNavigator {
  public final DialogHelper dialogFactory;
  public final CommonUseCase commonUseCase;

  public final ESChatNavigation navigation;
  public final OauthStateChecker oauthUseCase;

  public SignOutNavigator(DialogHelper dialogFactory, CommonUseCase commonUseCase, 
                           ESChatNavigation navigation, OauthStateChecker oauthUseCase) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogFactory, "dialogFactory");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigation, "navigation");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oauthUseCase, "oauthUseCase");

    this.dialogFactory = dialogFactory;
    this.commonUseCase = commonUseCase;
    this.navigation = navigation;
    this.oauthUseCase = oauthUseCase;
  }

  /**
   * Dismisses the signing-out dialog and shows the OAuth screen when OAuth is active, otherwise the
   * activation screen.
   */
  public final void navigateToSignOutScreen(ActivationViewModel activationViewModel) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationViewModel, "activationViewModel");

    OauthStateChecker oauthUseCase = this.oauthUseCase;
    // The value logged as isOauthFailureActive is the view model's pendingActivation flag.
    StringUtils.logValues("navigateToSignOutScreen isOauthActive=", oauthUseCase.isOauthActive(),
        " isOauthFailureActive=", activationViewModel.pendingActivation, "AUC");

    // The signing-out dialog is closed first, on every path, before any navigation.
    this.dialogFactory.dismiss("SIGNING_OUT");

    boolean oauthActive = oauthUseCase.isOauthActive();
    ESChatNavigation navigation = this.navigation;
    // With OAuth active and no pending activation, the method goes to the OAuth screen unless that
    // screen is already showing, in which case it does not navigate. When OAuth is inactive or an
    // activation is pending, it falls through to the activation screen.
    if (oauthActive) {
      boolean pendingActivation = activationViewModel.pendingActivation;
      if (!pendingActivation) {
        TextHelpers.debugInfoBoolean("navigateToOauthScreenIfApplicable initState=null force=true oathFailure=",
            "AUC", pendingActivation);
        InitViewModelInitStateState state = InitViewModelInitStateState.INITIALIZING;
        // isOauthActive is queried again; if it has become false since the check above, the method
        // returns without navigating.
        if (oauthUseCase.isOauthActive()) {
          ESChatScreen currentScreen = navigation.getCurrentScreen();
          ESChatScreen oauthScreen = ESChatScreen.OauthScreen;
          if (currentScreen != oauthScreen && !activationViewModel.pendingActivation) {
            Debugger.i("AUC", "navigateToOauthScreenOnActivatingIfApplicable show");
            navigation.navigateTo(oauthScreen);
            return;
          }
        }
        return;
      }
    }
    navigation.navigateTo(ESChatScreen.Activation);
  }
}
