/*
 * Packages one deferred operation, chosen by kind, as a callable that later runs against a target
 * and an argument captured at construction. Target and argument are untyped, and each branch casts
 * them to what its kind expects. Kinds 0 and 1 take map fragments and contexts, kind 2 a fragment
 * manager and tag, kinds 3 and 4 a dialog use case and list entries, and every other kind a
 * presence use case. The boolean flag means something different in each branch: also redraw,
 * remove rather than hide, or set do-not-disturb. Most branches return kotlin.Unit, while kinds 2
 * and 4 return other values.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.MapFragmentHelper;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import app.call.CallInstance;
import com.google.maps.android.clustering.ClusterManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.types.UnitObject;
import app.injection.ForegroundStatus;
import app.injection.LifecycleState;
import app.injection.ServiceBinder;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    /**
     * Only the four-argument constructor lets the caller choose this value; the other two
     * constructors fix it to 1 and 5.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public DeferredAction(kotlin.jvm.functions.Function0 argument, boolean flag, MapFragment target) {
        this.kind = 1;
        this.argument = argument;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Boolean connected = null;
        Object result = null;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        boolean flag = this.flag;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                MapFragmentHelper companion = MapFragment.Companion;
                MapContextEnum mapContext = (MapContextEnum) argument;
                // Every pin of the given context is hidden first. When the flag is set, the
                // context's pin flags are cleared and a call on the cluster controller follows.
                Collection pins = mapContext.getContext().pins.values();
                Intrinsics.checkNotNullExpressionValue(pins, "<get-values>(...)");
                MapFragment fragment = (MapFragment) target;
                fragment.hidePins(pins);
                if (flag) {
                    com.milalia.eptt.android.googlemap.domain.MapUseCase.clearPinFlags(mapContext);
                    android.support.v4.media.session.s_2 clusterManagerController = fragment.clusterManagerController;
                    // Reading the controller before the fragment assigns it throws
                    // UninitializedPropertyAccessException, so the throw null below is never
                    // reached.
                    if (clusterManagerController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clusterManagerController");
                        throw null;
                    }
                    clusterManagerController.A();
                }
                return unit;
            }
            case 1: {
                MapFragmentHelper companion = MapFragment.Companion;
                ((kotlin.jvm.functions.Function0) argument).invoke();
                if (flag) {
                    MapFragment fragment = (MapFragment) target;
                    MapViewModel mapViewModel = fragment.mapViewModel;
                    if (mapViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                        throw null;
                    }
                    StringUtils.logValue(mapViewModel.getMapState().getContext().getContext().pins.values().size(),
                            "drawOnMap pinSize=", "MF");
                    android.support.v4.media.session.s_2 clusterManagerController = fragment.clusterManagerController;
                    if (clusterManagerController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clusterManagerController");
                        throw null;
                    }
                    // Logs the controller's map size and the ClusterManager's cluster and
                    // single-marker counts before re-clustering, for example "redraw users=3,
                    // clusterPins=1, userPins=2".
                    int users = ((HashMap) clusterManagerController.b).size();
                    ClusterManager clusterManager = (ClusterManager) clusterManagerController.c;
                    int clusterPins = Collections.unmodifiableCollection(clusterManager.getClusterMarkerCollection().getMarkers()).size();
                    int userPins = Collections.unmodifiableCollection(clusterManager.getMarkerCollection().getMarkers()).size();
                    Debugger.v("CMC",
                            StringUtils.builder("redraw users=", users, ", clusterPins=", clusterPins, ", userPins=")
                            .append(userPins).toString());
                    clusterManager.cluster();
                }
                return unit;
            }
            case 2: {
                androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) target;
                String tag = (String) argument;
                // Returns null when no fragment has the tag and unit only after a transaction is
                // committed, so the return value shows whether anything changed.
                androidx.fragment.app.Fragment found = fragmentManager.findFragmentByTag(tag);
                if (found != null) {
                    Debugger.i("LA", "hideRightFragmentByTag found tag=" + tag + " f=" + found + " remove=" + flag);
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setReorderingAllowed(true);
                    // A false flag only hides the fragment, keeping it in the manager. A true flag
                    // pops the back stack and removes it. The commit allows state loss, so it
                    // still goes through after the activity's state has been saved.
                    if (!flag) {
                        transaction.hide(found);
                    } else {
                        fragmentManager.popBackStack();
                        transaction.remove(found);
                    }
                    transaction.commitAllowingStateLoss();
                    result = unit;
                }
                return result;
            }
            case 3: {
                DialogUseCase useCase = (DialogUseCase) target;
                useCase.listManager.getClass();
                List.Entry entry = (GroupList.Entry) argument;
                // The do-not-disturb state is applied first. When it is turned on, an ongoing
                // group call whose active group id equals this entry's id gets priority 10.
                CommonUseCase.setDndState(entry, flag);
                if (flag) {
                    useCase.callManager.getClass();
                    ActiveCall call = CallManagerUseCase.getFirstCall();
                    if (call != null) {
                        CallInstance callSession = call.callSession;
                        if (callSession.isGroupCall() && callSession.getActiveGroupId() == entry.id) {
                            call.setPriority(10);
                        }
                    }
                }
                return unit;
            }
            case 4: {
                ((DialogUseCase) target).listManager.getClass();
                // Unlike kind 3, this kind hands the result of setDndState back to the caller
                // instead of unit.
                return CommonUseCase.setDndState((ContactList.Entry) argument, flag);
            }
            default: {
                if (ServiceBinder.bound) {
                    ChatServiceBinder service = ServiceBinder.service;
                    if (service != null) {
                        ESChatManager connection = service.service.chatManager;
                        if (connection != null) {
                            connected = connection.isCoreRunning();
                            result = connected;
                        }
                    }
                }
                // This is false unless the service is bound, its binder and chat manager exist,
                // and isCoreRunning reports true. A non-null result marks that the whole chain
                // completed.
                boolean isConnectedToServer;
                if (result != null) {
                    isConnectedToServer = connected;
                } else {
                    isConnectedToServer = false;
                }
                RefreshPresenceUseCase useCase = (RefreshPresenceUseCase) target;
                ForegroundStatus fgStatus = (ForegroundStatus) useCase.backgroundUseCase.state.getValue();
                RefreshPresenceUseCase.UiRequestReason reason = (RefreshPresenceUseCase.UiRequestReason) argument;
                Debugger.i("RFUSC",
                        "refreshPresenceForeground force=" + flag + " reason=" + reason.name()
                        + " isConnectedToServer=" + isConnectedToServer + " fgStatus=" + fgStatus);
                // Presence refreshes only when connected and the lifecycle state equals
                // FOREGROUND. Otherwise the request is only logged, whatever the force flag says.
                if (isConnectedToServer && Intrinsics.areEqual(fgStatus, LifecycleState.FOREGROUND)) {
                    useCase.refreshPresence(flag, reason);
                }
                return unit;
            }
        }
    }

    public DeferredAction(RefreshPresenceUseCase target, boolean flag, RefreshPresenceUseCase.UiRequestReason argument) {
        this.kind = 5;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    public DeferredAction(Object target, Object argument, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }
}
