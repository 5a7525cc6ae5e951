/*
 * Presenter for the map of the currently selected transmit call, bound to the
 * CURRENT_SELECTED_TX_CALL context and logging under TMS. It keeps the active call given to
 * onServiceBound and returns it through getCall. Ending the user state or toggling a uid pin
 * forgets that call and empties the shared TX call pins before the inherited handling runs. Pin
 * and participant callbacks that the base class only logs are forwarded to the view model here,
 * and loading changes are ignored.
 */
package googlemap.presenter;

import static java.util.Objects.requireNonNull;

import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.googlemap.domain.MapView$Details;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.jcommon.Debugger;

import java.util.HashMap;

public final class TxCallMapPresenter extends MapPresenter {

    public final MapViewModel viewModel;
    /**
     * Null until onServiceBound runs, and null again after onUserStateChanged or onUidPinToggled;
     * getCall returns it as it stands.
     */
    public ActiveCall txCall;

    private static MapViewModel checkViewModel(MapViewModel vm) { requireNonNull(vm, "vm"); return vm; }


    @Override
    public final MapViewModel getViewModel() { return viewModel; }


    public TxCallMapPresenter(MapViewModel vm, HashMap<MapView$Details, Boolean> details) {
        super(MapContextEnum.CURRENT_SELECTED_TX_CALL, checkViewModel(vm), details);
        this.viewModel = vm;
        logTag = "TMS";
    }

    @Override
    public final void onParticipantChanged(MapPin p) {
        // Posts the changed participant as the selected pin, where the base class only logs it.
        viewModel.selectedPin.postValue(p);
    }

    @Override
    public final void onUserStateChanged(boolean end, int reason, Boolean isTx) {
        Debugger.i(logTag, "clearCallOnEnded call=" + txCall);
        txCall = null;
        // super.onUserStateChanged calls clearCall again before it notifies the view model.
        clearCall();
        super.onUserStateChanged(end, reason, isTx);
    }

    @Override
    public final void onPinChanged(MapPin p, boolean isSelf) {
        viewModel.onPinChanged(p, isSelf);
    }

    @Override
    public final void onUidPinToggled(int uid, boolean forceShowAll) {
        Debugger.i(logTag, "clearCallOnEnded call=" + txCall);
        txCall = null;
        clearCall();
        super.onUidPinToggled(uid, forceShowAll);
    }

    @Override
    public final void onPinsCleared() {
        viewModel.onPinsCleared();
    }

    @Override
    public final ActiveCall getCall() {
        return txCall;
    }

    @Override
    public final void onServiceBound(ActiveCall call) {
        requireNonNull(call, "call");
        // The call is stored before super.onServiceBound clears the pins and passes it on, so
        // getCall already returns it during that handling.
        this.txCall = call;
        super.onServiceBound(call);
    }

    @Override
    public final void onLoadingChanged(boolean b) {
        // Nothing to do for the TX call map
    }
}
