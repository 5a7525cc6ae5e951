/*
 * Acts as a provider whose role depends on kind. Kind 0 builds a CallPlaybackViewModel, and any
 * other kind returns a d-pad device picked from the platform tunables. The device is created on
 * the first request and stored in the holder's target field, so later requests through the same
 * holder return that same instance.
 */
package app.callwidget;

import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.common.tunable.platforms.CatS22;
import com.milalia.eptt.android.common.tunable.platforms.ISafe330;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP3P;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP5P;

import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.android.viewmodel.CallPlaybackViewModel;
import app.viewstate.ProviderFactory;
import app.tunables.UiTunables;
import app.talnedor.adapter.CallbackAdapter;

import devices.SonimXP3PDevice;
import devices.SonimXP5PDevice;
import devices.CatS22Device;
import devices.ISafe330Device;
import devices.KyoceraE4831Device;
import devices.DefaultDpadDevice;

import app.dispatch.Dispatcher;

public final class DpadDeviceFactory implements javax.inject.Provider {
    /**
     * 0 selects the playback view model and any other value selects the device path; holder and
     * provider are cast differently for each.
     */
    public final int kind;
    public final Object holder;
    public final javax.inject.Provider provider;

    public DpadDeviceFactory(Object holder, javax.inject.Provider provider, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.provider = provider;
    }

    // Picks the device matching the platform once and caches it in the holder.
    public static DpadDevice resolveDevice(final CallbackAdapter holder, final UiTunables uiTunables) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiTunables, "uiTunables");
        // A non-null target means a device was already resolved for this holder, and it is
        // returned without reading the tunables again; holder itself is not null-checked.
        DpadDevice dpadDeviceCandidate = (DpadDevice) holder.target;
        if (dpadDeviceCandidate == null) {
            PlatformTunables pt = uiTunables.platformTunables;
            // The checks run in order. Five specific platform tunable types each get their own
            // device class. Otherwise a platform with a small screen and a keypad gets the base
            // DpadDevice, and any other platform gets DefaultDpadDevice.
            dpadDeviceCandidate = pt instanceof SonimXP3P ? new SonimXP3PDevice()
                    : pt instanceof SonimXP5P ? new SonimXP5PDevice()
                    : pt instanceof CatS22 ? new CatS22Device()
                    : pt instanceof ISafe330 ? new ISafe330Device()
                    : pt instanceof KyoceraE4831 ? new KyoceraE4831Device()
                    : pt.hasSmallScreenWithKeypad ? new DpadDevice()
                    : new DefaultDpadDevice();
            holder.target = dpadDeviceCandidate;
        }
        return dpadDeviceCandidate;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new CallPlaybackViewModel(
                        (CallPlaybackUseCase) ((ProviderFactory) holder).get(),
                        (Dispatcher) provider.get());
            default:
                // In this branch holder must be a CallbackAdapter and provider must yield
                // UiTunables.
                return resolveDevice(
                        (CallbackAdapter) holder,
                        (UiTunables) provider.get());
        }
    }
}
