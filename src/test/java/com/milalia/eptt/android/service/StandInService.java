package com.milalia.eptt.android.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import app.call.CallInstance;
import app.call.CallManager;
import app.call.SelectGroupAction;
import app.rp.state.RegistrationProtocol;
import callstate.CallStateName;
import com.milalia.eptt.core.common.GroupList;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import registration.RegistrationState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.keystore.AndroidKeyStoreStandIn;
import standin.pttserver.PttServerStandIn;
import standin.vplib.VoicePrivacyStandIn;

/**
 * The set-up the service tests share: the device as Android has it (its keystore, the
 * voice-privacy library), the server stand-in on loopback that the app's provisioning URL setting
 * names, and the background service (ESChatService with its manager and core, as Android creates
 * it). The tests that use it create the service, so each runs in a JVM of its own (the start-test
 * list in build/app/pom.xml).
 */
final class StandInService {
    /** The stand-in's activation code of user 101 (stubs/server/ptt-standin.json). */
    static final String CODE = "STANDIN01";

    final Application app = RuntimeEnvironment.getApplication();
    final PttServerStandIn server;
    ServiceController<ESChatService> service;
    ESChatManager manager;

    /** The device and the server stand-in; the service comes with {@link #startService()}. */
    StandInService() throws Exception {
        AndroidKeyStoreStandIn.install();
        VoicePrivacyStandIn.install();
        server = new PttServerStandIn(PttServerStandIn.defaultDataFile()).start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("provisionUrl", server.provisionUrl());
    }

    /** Android creates the service; its manager builds the core. */
    ESChatManager startService() throws Exception {
        service = Robolectric.buildService(ESChatService.class).create();
        manager = service.get().getCore();
        await(() -> manager.core != null);
        return manager;
    }

    /** The user enters the activation code (as the activation screen hands it to the service). */
    void activate(String code) {
        manager.handler.post(() -> manager.startCoreWithActivationCode(code));
    }

    /** Activates with {@link #CODE} and waits until the core is registered (and the lists, when asked). */
    RegistrationProtocol register(boolean withLists) throws Exception {
        return register(CODE, withLists);
    }

    /** Activates with the code and waits until the core is registered (and the lists, when asked). */
    RegistrationProtocol register(String code, boolean withLists) throws Exception {
        activate(code);
        RegistrationProtocol registration = manager.core.registrationModule;
        await(() -> registration.currentState.getState() == RegistrationState.IDLE
                && (!withLists || manager.core.listController.groupList != null));
        return registration;
    }

    /** The user's first group (the lists fetched). */
    GroupList.Entry firstGroup() {
        return (GroupList.Entry) manager.core.listController.groupList.entries[0];
    }

    /**
     * The user starts the group's call (SelectGroupAction, as a press on the group does); the
     * service's call comes up as the stand-in's setup answer reaches the call processor (its own
     * thread) and becomes the TX call; it is connected when the stand-in's OK answers its trying
     * acknowledgement.
     */
    CallInstance startGroupCall(GroupList.Entry group) throws InterruptedException {
        CallManager calls = manager.core.callManager;
        calls.context.execute(new SelectGroupAction(calls, group, false));
        EmergencyCallManager serviceCalls = manager.callManager;
        await(() -> serviceCalls.selectedTxCall != null
                && serviceCalls.selectedTxCall.callSession.callProcessor.currentState.getState() == CallStateName.CONNECTED);
        return serviceCalls.selectedTxCall.callSession;
    }

    /** The platform delivers a fix (to the location source's PendingIntent). */
    void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The service goes as Android ends it, so its core does not outlive the test; then the stand-in. */
    void stop() {
        if (service != null) {
            service.destroy();
        }
        server.close();
    }

    /**
     * Waits up to 20 seconds for the condition. The device's clock runs on as the test waits: the
     * main looper's delayed messages (e.g. the PTT key's debounce) come due.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 20000L);
    }

    static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50L, TimeUnit.MILLISECONDS);
            Thread.sleep(50L);
        }
    }
}
