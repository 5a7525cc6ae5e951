/*
 * Binds to the system service registered as spccsystemservice and hands out per-type wrappers
 * around its ISpccService interface. The constructor calls connectService, which resolves the
 * binder, registers this client with a raw transaction and records the outcome in the static
 * connected flag; it then registers connectionReceiver for connection-state broadcasts.
 * getSpccService retries connectService while provider is null, and passes provider to the
 * wrappers that need it.
 */
package spcc;

import app.aidl.ISpccService;
import app.aidl.ServiceProxy;
import app.aidl.ServiceStub;

import spcc.stub.VendorServiceStub;

import app.wrapper.ControllerHolder;

import app.network.imei.ImeiReader;

import service.ServiceClient;

import spcc.service.AidlServiceProxy;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ServiceManager;
import android.util.Log;

import com.milalia.eptt.android.common.sonim.SonimSpccManager;
import com.milalia.eptt.android.service.MultiActionReceiver;

import java.util.HashMap;

public final class SpccServiceManager {
    public SpccServiceManager(Context context, SonimSpccManager sonimSpccManager) {
        this.sonimManager = null;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("spcc_system_service_connection_state");
        // Kind 3 ties the receiver to this manager; it is created before connectService but
        // registered only after the first connection attempt.
        connectionReceiver = new MultiActionReceiver(3, this);
        this.context = context;
        this.sonimManager = sonimSpccManager;
        Log.v("SPCC_LIB", "Loaded SPCC Lib. VersionName:  4.2.2");
        connectService();
        // Flag 2 is Context.RECEIVER_EXPORTED, letting the system service's broadcast reach the
        // receiver.
        context.registerReceiver(connectionReceiver, intentFilter, 2);
    }

    /**
     * Example: type 14 yields an ImeiReader over provider, type 5 an AidlServiceProxy; any type
     * not listed returns null, as does a provider still null after one reconnect attempt.
     */
    public final Object getSpccService(int serviceType) {
        Object service = null;
        if (this.provider == null) {
            Log.v("SPCC_LIB", "getSPCCService provider not null re-init interface obj");
            connectService();
            if (this.provider == null) {
                Log.v("SPCC_LIB", "getSPCCService provider not null re-init interface fail");
                return null;
            }
        }
        switch (serviceType) {
            case 5:
                return new AidlServiceProxy(this.provider);
            case 16:
                // Most types get a VendorServiceStub built only from the type number, without
                // provider.
                service = new VendorServiceStub(serviceType);
                break;
            case 14:
                service = new ImeiReader(this.provider);
                break;
            case 9:
                service = new ControllerHolder(this.provider);
                break;
            case 7:
                service = new VendorServiceStub(serviceType);
                new HashMap<>();
                break;
            case 13:
                service = new VendorServiceStub(serviceType);
                break;
            case 8:
                service = new VendorServiceStub(serviceType);
                break;
            case 12:
                service = new VendorServiceStub(serviceType);
                break;
            case 18:
                service = new VendorServiceStub(serviceType);
                break;
            case 1:
                service = new VendorServiceStub(serviceType);
                break;
            case 11:
                service = new VendorServiceStub(serviceType);
                break;
            case 15:
                service = new VendorServiceStub(serviceType);
                break;
            case 10:
                service = new VendorServiceStub(serviceType);
                break;
            case 17:
                service = new VendorServiceStub(serviceType);
                break;
            case 6:
                service = new VendorServiceStub(serviceType);
                break;
            case 2:
                service = new VendorServiceStub(serviceType);
                break;
            case 3:
                service = new ServiceClient(this.provider);
                break;
            case 4:
                service = new VendorServiceStub(serviceType);
                break;
        }
        return service;
    }

    public final void connectService() {
        try {
            Log.d("SPCC_LIB", "Build.VERSION.SDK_INT is " + Build.VERSION.SDK_INT);
            // ServiceManager is a hidden platform API; a missing service yields a null binder and
            // leaves provider null.
            IBinder iBinder = ServiceManager.getService("spccsystemservice");
            int requestVersionCode = ServiceStub.NO_FLAGS;
            ISpccService spccService = null;
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.britetia.spccservice.aidl.IServiceInterface");
                // A same-process implementation is used directly; otherwise calls are marshalled
                // through ServiceProxy.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof ISpccService)) {
                    spccService = new ServiceProxy(iBinder);
                } else {
                    spccService = (ISpccService) queryLocalInterface;
                }
            }
            this.provider = spccService;
            if (this.provider != null) {
                ISpccService iSpccService = this.provider;
                Binder token = this.token;
                String EMPTY_VALUE = this.context.getPackageName();
                ServiceProxy serviceProxy = (ServiceProxy) iSpccService;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Transaction code 20 sends the interface token, this client's token binder
                    // and its package name; readException rethrows any error the service reported.
                    obtain.writeInterfaceToken("com.britetia.spccservice.aidl.IServiceInterface");
                    obtain.writeStrongBinder(token);
                    obtain.writeString(EMPTY_VALUE);
                    serviceProxy.mRemote.transact(20, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            // An exception above skips this update, leaving connected at its old value while
            // provider may already be set.
            connected = this.provider != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once, so every registration transaction sends the same binder.
     */
    public final Binder token = new Binder();
    /**
     * Null until connectService finds the service; getSpccService treats null as a reason to
     * reconnect.
     */
    public ISpccService provider;

    public final Context context;
    public SonimSpccManager sonimManager;
    public static SpccServiceManager instance;
    /**
     * Static and shared across instances; connectService sets it from whether provider is
     * non-null.
     */
    public static boolean connected;
    /**
     * The system service's connection state as its "spcc_system_service_connection_state"
     * broadcast last reported it (MultiActionReceiver kind 3; a missing extra counts as connected).
     */
    public static boolean isServiceConnected;

    public final MultiActionReceiver connectionReceiver;

}
