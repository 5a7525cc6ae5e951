/*
 * Handles values emitted by several flows for a PttActivity2, with one collector instance per flow
 * chosen by the index given at construction. Index 0 reacts to Feature events by removing the
 * cached map fragment when transmitting is not allowed. Index 1 clears the emergency offline
 * snackbar on idle. Indexes 2 to 4 copy boolean flags onto the activity. Any other index treats
 * the value as a Unit signal to rebuild the main screen.
 */
package app.injection;

import app.core.CommonUseCase;
import app.core.types.UnitObject;
import app.talnedor.helpers.FragmentNavigator;
import app.events2.IdleEvent;
import app.util.StringUtils;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.managers.Feature;
import com.milalia.eptt.jcommon.Debugger;

public final class MainEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Selects the branch in emit. It must match the type of value the collected flow produces, or
     * the cast in that branch throws ClassCastException.
     */
    public final int index;

    public final PttActivity2 app;

    public MainEventCollector(PttActivity2 app, int index) {
        this.index = index;

        this.app = app;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (index) {
            case 0:
                {
                Feature feature = (Feature) value;

                PttActivity2 app_ = app;

                // showMap is used only for the log line; the check below calls canTransmit again.
                boolean showMap = app_.getCommonUseCase().canTransmit();
                Debugger.i("PTT", "collectFeatureEvents feature=" + feature + " showMap=" + showMap);
                // Only MAP events do anything. While transmitting is allowed, the cached map
                // fragment is left in place.
                if (feature == Feature.MAP) {
                    if (!app_.getCommonUseCase().canTransmit()) {
                        androidx.fragment.app.FragmentManager fragmentManager = app_.getSupportFragmentManager();
                        Iterable _fragmentList = fragmentManager.getFragments();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_fragmentList, "getFragments(...)");
                        for (androidx.fragment.app.Fragment frg : (Iterable<androidx.fragment.app.Fragment>) _fragmentList) {
                            // Fragments are matched by the tag "map", and a fragment with a null
                            // tag does not match. Each matching fragment gets its own transaction.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(frg.getTag(), "map")) {
                                int hashCode = frg.hashCode();
                                Debugger.i("PTT", "popCachedMapFragment frg=" + frg + " hash=" + hashCode);
                                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setReorderingAllowed(true);
                                // The back stack is popped and the fragment is removed.
                                // commitAllowingStateLoss lets this run even after the activity
                                // has saved its state, but then the change is not kept in that
                                // saved state.
                                fragmentManager.popBackStack();
                                fragmentTransaction.remove(frg);
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                        }
                    }
                }
                return UnitObject.INSTANCE;
                }
            case 1:
                {
                IdleEvent it = (IdleEvent) value;

                PttActivity2 app_ = app;

                EmergencyUseCase emergencyUseCase = app_.emergencyUseCase;
                // emergencyUseCase is a lateinit property. If an idle event arrives before it is
                // set, Kotlin's uninitialized-property exception is thrown rather than a
                // NullPointerException.
                if (emergencyUseCase != null) {
                    emergencyUseCase.offLineSnackBarVisible.setValue(false);
                    app_.dismissEmergencySnackBar();
                    return UnitObject.INSTANCE;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("emergencyUseCase");
                    throw null;
                }
                }
            case 2:
                {
                boolean it = ((Boolean) value).booleanValue();

                PttActivity2 app_ = app;

                // Cases 2 to 4 each unbox a Boolean and overwrite one screen flag. A null value
                // would throw on unboxing.
                app_.addContactScreen = it;
                return UnitObject.INSTANCE;
                }
            case 3:
                {
                boolean it = ((Boolean) value).booleanValue();

                PttActivity2 app_ = app;

                app_.createGroupScreen = it;
                return UnitObject.INSTANCE;
                }
            case 4:
                {
                boolean it = ((Boolean) value).booleanValue();

                PttActivity2 app_ = app;

                app_.memberScreen = it;
                return UnitObject.INSTANCE;
                }
            default:
                {
                kotlin.Unit it = (kotlin.Unit) value;

                PttActivity2 app_ = app;

                // While the permission screen is showing, the rebuild is skipped and only logged.
                if (!app_.showingPermissionScreen) {
                    app_.getCommonUseCase();
                    // isRegistered is static, so its result does not come from the
                    // getCommonUseCase call above. Registration decides between the tab screen and
                    // activation.
                    boolean registered = CommonUseCase.isRegistered();
                    Debugger.i("PTT", StringUtils.buildBoolMessage("showMainEventFlow: permissionScreenDismissed=", app_.permissionScreenDismissed, " permissionScreenPending=", app_.mainScreenShown, " registered=").append(registered).toString());
                    app_.onPermissionsChanged(true);
                    // mainScreenShown and launchComplete are reset, and all fragments are popped,
                    // before the new root screen is shown.
                    app_.mainScreenShown = false;
                    app_.launchComplete = false;
                    FragmentNavigator.popAllFragments(app_);
                    if (registered) {
                        app_.showTabFragment();
                    } else {
                        FragmentNavigator.showActivation(app_);
                    }
                } else {
                    StringUtils.infoBooleanMessage("skip showMainEventFlow: permissionScreenDismissed=", app_.permissionScreenDismissed, " permissionScreenPending=", app_.mainScreenShown, "PTT");
                }
                return UnitObject.INSTANCE;
                }
        }
    }

}
