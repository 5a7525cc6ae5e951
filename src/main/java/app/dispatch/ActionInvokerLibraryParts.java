/*
 * Library code that R8 inlined into ActionInvoker, moved here out of the app class unchanged: kind 10
 * (RightFragmentController.showRightMapFragment) as R8 left it, over androidx.fragment internals
 * (FragmentManager e_2 / N_2, Fragment b_2, BackStackRecord w0.a_2 with its fields and addOp,
 * FragmentTransaction.Op T_2, the activity's lifecycle registry). ActionInvoker now does the same
 * through the public FragmentManager / FragmentTransaction API. The file is left out of the build.
 */
package app.dispatch;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import w0.N_2;
import w0.T_2;

import app.fragment2.RightFragmentController;
import app.viewstate.MapViewState;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.jcommon.Debugger;

final class ActionInvokerLibraryParts {
    public final Object receiver;
    public final Object argument;

    public final Object invoke(int caseId) {
        Object unit = kotlin.Unit.INSTANCE;
        switch (caseId) {
            case 10: {
                RightFragmentController controller = (RightFragmentController) receiver;
                MapFragment mapFragment = controller.mapFragment;
                androidx.fragment.app.e_2 fragmentManager = (N_2) argument;
                androidx.fragment.app.b_2 byTag = fragmentManager.F("map");
                // F("map") looks up the same tag that the transaction below assigns. Here it is
                // only logged.
                Debugger.i("LA", "showRightMapFragment mapFragment=" + mapFragment + " findByTag=" + byTag);

                androidx.fragment.app.b_2 fragment = controller.mapFragment;
                // With no map fragment, no transaction is made, but currentState still moves to
                // the map state.
                if (fragment != null) {
                    w0.a_2 transaction = new w0.a_2(fragmentManager);

                    O.e_2 activity = controller.activity;
                    if (activity != null) {
                        LifecycleRegistry lifecycleRegistry = activity.a_3;
                        if (lifecycleRegistry != null) {
                            Lifecycle.State currentState = lifecycleRegistry.getCurrentState();
                            // V() is called only while the activity is at least RESUMED.
                            if (currentState != null && currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                fragmentManager.V();
                            }
                        }
                    }

                    transaction.r = true;

                    if (fragment.D) {
                        transaction.b(new T_2(7, fragment));
                    }

                    // The fragment is placed in bigMapFrame under the tag "map", which the lookup
                    // above relies on.
                    transaction.f(R.id.bigMapFrame, fragment, "map");
                    transaction.h(true);
                }

                controller.currentState = MapViewState.instance;
                return unit;
            }
            default:
                return unit;
        }
    }
}
