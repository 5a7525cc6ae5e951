package com.milalia.eptt.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import standin.keystore.AndroidKeyStoreStandIn;
import standin.microphone.MicrophoneStandIn;
import standin.pttserver.PttServerStandIn;
import standin.signin.SignInStandIn;
import standin.vplib.VoicePrivacyStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's start under Robolectric, its host here (see the README): Robolectric boots the
 * Application from the manifest; this class does the rest of Android's part (starts the services
 * the app starts, binds the app to its services, launches the launcher activity and each activity
 * the app starts), runs the main looper, and shows the screen: each visible view with its id and
 * text on standard output, and a PNG (target/screen.png, or -Dstart.png=...).
 *
 * -Dstart.device=MAKER/MODEL names the device (its platform tunables: e.g. britetia/xp5800, a
 * keypad phone, whose launcher entry is the d-pad activity once the app has picked its UI).
 *
 * An optional script of user actions, -Dstart.script="a; b; ...", each one of:
 * click:TEXT_OR_ID (a tap on the view that shows it, the one drawn on top: the view, or its nearest clickable
 * ancestor, e.g. a list's row, else a touch there; in the window on top, a dialog or a context menu, while one shows;
 * only a view drawn with a size inside its window takes a tap, a long press or a press), longclick:TEXT_OR_ID (a
 * long press there, e.g. a row's context menu), press:TEXT_OR_ID and release:TEXT_OR_ID (the finger put on
 * an on-screen button and held, e.g. Push to talk, then lifted), type:TEXT (into the focused or first text field), key:KEYCODE_NAME (e.g.
 * key:KEYCODE_ENTER; to the window on top: a dialog or popup menu while one shows), hold:KEYCODE_NAME (held past the
 * long-press timeout), broadcast:ACTION (what the platform broadcasts, e.g. the device's PTT key
 * android.intent.action.PTT.down), call:FROM:TO and groupcall:FROM:GROUP (another user's handset
 * calls a user, or starts a call on a group, at the server), talk:USER:GROUP:SECONDS (another
 * member talks in the group's call), emergency:USER:GROUP (another member's emergency in the group's call),
 * wait:SECONDS, back, relaunch (close the screen and open the app again from
 * the launcher; once the app's process ended, e.g. it killed itself on a reset, a new process: see
 * {@link #endProcess()}), allow (the user allows what the system asks: a
 * permission request or a settings screen), print (print the screen; also done at the end).
 * restart: the system ends the app's services and starts them again (their process was killed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The device has Google Play services (PlayServicesStandIn), which the map screen needs, and
// Android's keyguard dismissal without a callback (KeyguardStandIn).
// Its fused location provider gives the device's position (PlayServicesLocationStandIn: fix:).
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class, PlayServicesLocationStandIn.class},
        instrumentedPackages = {PlayServicesStandIn.PACKAGE, PlayServicesLocationStandIn.PACKAGE})
public class AppStart {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityManager.RunningServiceInfo> runningServices = new ArrayList<>();
    private Application app;
    private ActivityController<? extends Activity> current;
    /** The single-task activity last started (the task's root, e.g. the main activity). */
    private ActivityController<? extends Activity> task;
    private int startId;
    private PttServerStandIn server;
    private SignInStandIn signIn;
    private ShadowActivity.PermissionsRequest answered;
    private Bitmap frame;
    /** The network each of the app's registered network callbacks last heard of as available. */
    private final Map<ConnectivityManager.NetworkCallback, Network> heard = new HashMap<>();
    /** When the finger went down on the button it holds (press:). */
    private long pressedAt;

    @Test
    public void start() throws Exception {
        if (!boot()) {
            System.out.println("START: the manifest names no launcher activity yet");
            return;
        }
        String last = "";
        for (String action : System.getProperty("start.script", "").split(";")) {
            action = action.trim();
            if (!action.isEmpty()) {
                run(action);
                last = action;
            }
        }
        if (!last.equals("print")) {
            print();
        }
    }

    /**
     * Boots the app as the device would and launches its launcher activity; false when the
     * manifest names none.
     */
    boolean boot() throws Exception {
        // The device the app runs on, as -Dstart.device=MAKER/MODEL names it (e.g. a keypad phone);
        // set before the app is created, which then picks that platform's tunables.
        String device = System.getProperty("start.device", "");
        if (device.contains("/")) {
            ShadowBuild.setManufacturer(device.substring(0, device.indexOf('/')));
            ShadowBuild.setModel(device.substring(device.indexOf('/') + 1));
        }
        app = RuntimeEnvironment.getApplication();
        // What the device and the network give the app: its keystore, the voice-privacy library,
        // and the push-to-talk server (the stand-in on loopback), named by the provisioning URL
        // setting.
        AndroidKeyStoreStandIn.install();
        VoicePrivacyStandIn.install();
        // Its microphone, which records in real time (Robolectric's answers every read at once).
        MicrophoneStandIn.install();
        // Its own audio outputs, the earpiece and the speaker, named as the phone (Robolectric's
        // device lists none); added to those a test lists (e.g. a wired headset).
        AudioManager audio = app.getSystemService(AudioManager.class);
        shadowOf(audio).addOutputDevice(output(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, Build.MODEL), false);
        shadowOf(audio).addOutputDevice(output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, Build.MODEL), false);
        server = new PttServerStandIn(PttServerStandIn.defaultDataFile()).start();
        // The sign-in service the server sends its OAuth users to, with the app registered as its
        // client (the client id the app gives: its package name).
        signIn = new SignInStandIn(app.getPackageName()).start();
        server.setSignIn(signIn);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("provisionUrl", server.provisionUrl());
        bindServices();
        settle(Duration.ZERO);
        Intent launch = launcherEntry();
        if (launch == null) {
            return false;
        }
        launch(launch);
        // An uncaught exception on one of the app's threads ends the process (the app's crash
        // reporter, ACRA, exits) while the test method runs. Once it has returned, Robolectric resets
        // the Android state (the package's meta-data among it) under the app's threads that are still
        // running: an exception that this causes is printed instead of ending the test's JVM.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            boolean testRuns = java.util.Arrays.stream(main.getStackTrace())
                    .anyMatch(f -> f.getClassName().startsWith("org.junit.runners.model.FrameworkMethod"));
            // A task of the services that `restart` ended, still queued on the app's threads: their
            // killed process would never have run it.
            boolean ended = System.nanoTime() - restartedAt < 2_000_000_000L;
            System.out.println("START: uncaught on " + thread.getName() + (testRuns ? "" : ", after the test")
                    + (ended ? ", a task of the ended services" : ""));
            e.printStackTrace(System.out);
            if (testRuns && !ended && reporter != null) {
                reporter.uncaughtException(thread, e);
            }
        });
        return true;
    }

    /** When the last `restart` ended the services (System.nanoTime). */
    private volatile long restartedAt = System.nanoTime() - 10_000_000_000L;

    /**
     * Activates the booted app as the user does on the activation screen, with the stand-in's
     * code, and lets it register and show the tab screen.
     */
    void activate() throws Exception {
        activate("STANDIN01");
    }

    /** Activates as {@link #activate()} does, with the stand-in's activation code {@code code}. */
    void activate(String code) throws Exception {
        run("wait:3");
        await(() -> find(current.get().getWindow().getDecorView(), "OK") != null);
        run("click:OK");
        run("allow");
        // On a busy machine the activation screen may take longer than the two seconds a user waits.
        await(() -> firstField(current.get().getWindow().getDecorView()) != null);
        for (String action : new String[] {"wait:2", "type:" + code, "click:Activate", "wait:8"}) {
            run(action);
        }
    }

    /** Lets the app run a second at a time, up to 30, until the condition holds. */
    void await(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            run("wait:1");
        }
    }

    /** The launcher's entry for the app: the first launcher activity the app has not disabled. */
    private Intent launcherEntry() {
        PackageManager pm = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            if (pm.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                return new Intent(main).setComponent(component);
            }
        }
        return null;
    }

    /** The activity on the screen. */
    Activity activity() {
        return current.get();
    }

    /** The server stand-in the app talks to (e.g. for what another user's handset sends). */
    PttServerStandIn server() {
        return server;
    }

    /** The sign-in service stand-in (the OAuth users' identity provider). */
    SignInStandIn signIn() {
        return signIn;
    }

    /**
     * An output device as the platform lists it: a sink (AudioPort.ROLE_SINK, 2) of the type, with
     * its product name.
     */
    static AudioDeviceInfo output(int type, String name) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        Object port = ReflectionHelpers.getField(device, "mPort");
        ReflectionHelpers.setField(port, "mRole", 2);
        ReflectionHelpers.setField(port, "mName", name);
        return device;
    }

    /** Binds every service in the manifest as the system would: its onBind binder goes to the app. */
    private void bindServices() throws Exception {
        ServiceInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        if (declared == null) {
            return;
        }
        ShadowApplication shadow = shadowOf(app);
        for (ServiceInfo info : declared) {
            ComponentName name = new ComponentName(info.packageName, info.name);
            Intent intent = new Intent().setComponent(name);
            IBinder binder = service(info.name).get().onBind(intent);
            shadow.setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
        }
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(String className) throws Exception {
        ServiceController<? extends Service> controller = services.get(className);
        if (controller == null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(className);
            controller = Robolectric.buildService(type).create();
            services.put(className, controller);
        }
        return controller;
    }

    /** Runs what the app asked of the system: started services and started activities. */
    private void settle(Duration time) throws Exception {
        if (ended()) {
            // The app's process ended: nothing of it runs while time passes.
            Thread.sleep(time.toMillis());
            return;
        }
        long end = System.nanoTime() + time.toNanos();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            deliverNetwork();
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (started.getComponent() != null) {
                    service(started.getComponent().getClassName()).withIntent(started)
                            .startCommand(0, ++startId);
                    // The device's activity manager lists the app's started services (Android's
                    // getRunningServices lists the caller's own).
                    ComponentName name = started.getComponent();
                    if (runningServices.stream().noneMatch(s -> s.service.equals(name))) {
                        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                        running.service = name;
                        running.started = true;
                        runningServices.add(running);
                        shadowOf(app.getSystemService(ActivityManager.class)).setServices(runningServices);
                    }
                }
            }
            Intent next = current == null ? null : shadowOf(current.get()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
            if (time.isZero()) {
                break;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (System.nanoTime() < end);
        shadowOf(Looper.getMainLooper()).idle();
        if (!time.isZero()) {
            drawFrame();
        }
    }

    /**
     * The device's network as Android reports it to the app's registered network callbacks
     * (Robolectric's ConnectivityManager calls none of them): a callback hears of the active
     * network when it registers and when one comes up (onAvailable), and of its loss (onLost).
     */
    private void deliverNetwork() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        Network active = info != null && info.isConnected() ? connectivity.getActiveNetwork() : null;
        List<ConnectivityManager.NetworkCallback> registered = new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks());
        heard.keySet().retainAll(registered);
        for (ConnectivityManager.NetworkCallback callback : registered) {
            Network was = heard.get(callback);
            if (heard.containsKey(callback) && java.util.Objects.equals(was, active)) {
                continue;
            }
            heard.put(callback, active);
            if (was != null) {
                callback.onLost(was);
            }
            if (active != null) {
                callback.onAvailable(active);
            }
        }
    }

    /**
     * The display draws the window on top after time has passed (Robolectric's window has no
     * surface to draw on): what moves on in drawing, e.g. the drawer sliding open, comes to its
     * end.
     */
    private void drawFrame() {
        if (current == null) {
            return;
        }
        View root = current.get().getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A single-task activity that runs already is brought to the front and takes the intent
        // in onNewIntent, as the system does (the activity on top of it, e.g. one that handed the
        // intent on and finished, goes).
        if (task != null && task.get().getClass() == type && !task.get().isDestroyed() && task != current) {
            if (current.get().isFinishing()) {
                current.pause().stop().destroy();
            } else {
                current.pause().stop();
            }
            current = task;
            current.newIntent(intent).restart().start().resume().postResume();
            System.out.println("START: new intent to " + type.getName());
            settle(Duration.ZERO);
            return;
        }
        if (current != null) {
            current.pause().stop();
        }
        // The window on top has the window focus, which the system gives it (keys go to it).
        current = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.MATCH_DISABLED_COMPONENTS).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            task = current;
        }
        // The activity reports its window's focused view (Robolectric's shadow keeps it apart).
        Activity shown = current.get();
        shown.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener((was, now) -> shadowOf(shown).setCurrentFocus(now));
        System.out.println("START: activity " + type.getName());
        settle(Duration.ZERO);
    }

    void run(String action) throws Exception {
        System.out.println("START: " + action);
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1).trim() : "";
        View root = current.get().getWindow().getDecorView();
        switch (verb) {
            case "click": {
                // The tap reaches the nearest clickable view that holds the text (a list's row goes
                // to its list as an item click), in the window on top while one shows.
                View view = shown(root, arg);
                // A finger finds only what the screen shows: a view with a size inside its window.
                if (!seen(view)) {
                    System.out.println("START: nothing takes a tap on " + arg);
                    break;
                }
                View at = view;
                for (; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                    if (at.isClickable()) {
                        at.performClick();
                        break;
                    }
                    if (at.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) at.getParent();
                        int position = list.getPositionForView(at);
                        list.performItemClick(at, position, list.getItemIdAtPosition(position));
                        break;
                    }
                }
                // No clickable view holds it (e.g. the call widget takes touches): the finger's
                // touch, down and up at the view's middle, goes to its window as the screen gives it.
                if (at == null && !touch(view)) {
                    System.out.println("START: nothing takes a tap on " + arg);
                }
                break;
            }
            case "longclick": {
                // A long press on the nearest long-clickable view that holds the text (e.g. a list's
                // row, whose context menu opens).
                View view = shown(root, arg);
                if (!seen(view)) {
                    System.out.println("START: nothing takes a tap on " + arg);
                    break;
                }
                while (!view.isLongClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performLongClick();
                break;
            }
            case "press":
            case "release": {
                // The finger put on the button (the nearest clickable view that holds the text) and
                // held there until release: lifts it, as EmergencyCallStartTest holds a button.
                View view = shown(root, arg);
                if (!seen(view)) {
                    System.out.println("START: nothing takes a tap on " + arg);
                    break;
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                long now = SystemClock.uptimeMillis();
                if (verb.equals("press")) {
                    pressedAt = now;
                }
                MotionEvent touch = MotionEvent.obtain(pressedAt, now, verb.equals("press") ? MotionEvent.ACTION_DOWN
                        : MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0);
                view.dispatchTouchEvent(touch);
                touch.recycle();
                break;
            }
            case "type": {
                View focus = current.get().getCurrentFocus();
                EditText field = focus instanceof EditText ? (EditText) focus : firstField(root);
                // A busy device may show the field a moment later: the user waits for it.
                for (int second = 0; field == null && second < 10; second++) {
                    settle(Duration.ofSeconds(1));
                    root = current.get().getWindow().getDecorView();
                    focus = current.get().getCurrentFocus();
                    field = focus instanceof EditText ? (EditText) focus : firstField(root);
                }
                if (field == null) {
                    throw new IllegalArgumentException("no text field");
                }
                // The user types into the field: on a keypad phone the focus is moved there first.
                field.requestFocus();
                field.setText(arg);
                break;
            }
            case "key": {
                // The keypad's key reaches the window through its view root, as the input
                // system delivers it (in touch mode a navigation key first focuses the screen's
                // default view).
                int code = KeyEvent.keyCodeFromString(arg);
                View window = keyWindow(root);
                window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                // The release goes to the window that took the press; the input system drops it
                // when that window has gone meanwhile (e.g. a dialog the press closed).
                if (window.getViewRootImpl() != null) {
                    window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                }
                break;
            }
            case "hold": {
                // The key held down past the long-press timeout, then let go (e.g. the centre key
                // on a list row: its long press, which opens the row's context menu).
                int code = KeyEvent.keyCodeFromString(arg);
                keyWindow(root).getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                settle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
                keyWindow(root).getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            }
            case "back":
                current.get().onBackPressed();
                break;
            case "relaunch":
                // The user closes the app's screen and opens the app again from the launcher.
                boolean ended = ended();
                if (ended) {
                    endProcess();
                }
                current.pause().stop().destroy();
                current = null;
                if (ended) {
                    // The system starts the ended process's services again soon after its end,
                    // before the user opens the app.
                    restartServices();
                    settle(Duration.ofSeconds(2));
                }
                launch(launcherEntry());
                break;
            case "away":
                // The user leaves the app's screen (home) and comes back to it after a while.
                current.pause().stop();
                settle(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                current.restart().start().resume().postResume();
                settle(Duration.ZERO);
                break;
            case "restart":
                // The system ends the app's services (e.g. their process was killed) and starts
                // them again with their last intent (START_REDELIVER_INTENT).
                restartServices();
                break;
            case "wait":
                settle(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                break;
            case "print":
                print();
                break;
            case "allow":
                allow();
                break;
            case "broadcast":
                // What the platform broadcasts, e.g. the device's PTT key (android.intent.action.PTT.down).
                app.sendBroadcast(new Intent(arg));
                break;
            case "fix": {
                // The device's position (e.g. fix:51.5,-0.12), as its fused location provider gives
                // it to the app's location requests.
                String[] at = arg.split(",");
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(at[0].trim()));
                fix.setLongitude(Double.parseDouble(at[1].trim()));
                fix.setAccuracy(8f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                PlayServicesLocationStandIn.deliver(fix);
                break;
            }
            case "server":
                // What the server (the stand-in) does or knows, a method of it by name with its
                // arguments (e.g. server:dropConnections, server:isRegistered 101); its answer is printed.
                server(arg.split("\\s+"));
                break;
            case "call":
            case "groupcall": {
                // What another user's handset does at the server: call:FROM:TO, user FROM calls
                // user TO privately (e.g. call:102:101, bob calls alice); groupcall:FROM:GROUP,
                // user FROM starts a call on group GROUP (e.g. groupcall:102:201).
                String[] ids = arg.split(":");
                int from = Integer.parseInt(ids[0].trim());
                int to = Integer.parseInt(ids[1].trim());
                if (!(verb.equals("call") ? server.call(from, to) : server.callGroup(to, from))) {
                    throw new IllegalArgumentException("no callee registered for " + action);
                }
                break;
            }
            case "emergency":
                // Another member's handset declares an emergency in a group's call:
                // emergency:USER:GROUP (e.g. emergency:105:203, erin in Security's call).
                if (!server.emergency(Integer.parseInt(arg.split(":")[1].trim()), Integer.parseInt(arg.split(":")[0].trim()))) {
                    throw new IllegalArgumentException("no member registered for " + action);
                }
                break;
            case "talk": {
                // Another member's handset talks in a group's call: talk:USER:GROUP:SECONDS (e.g.
                // talk:102:201:2, bob talks in Operations' call for two seconds).
                String[] ids = arg.split(":");
                if (!server.talk(Integer.parseInt(ids[1].trim()), Integer.parseInt(ids[0].trim()),
                        (int) (Double.parseDouble(ids[2].trim()) * 1000))) {
                    throw new IllegalArgumentException("the floor is held: " + action);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
        settle(Duration.ZERO);
    }

    /** Whether the app's process ended (it killed itself, as its quit and its reset do). */
    private static boolean ended() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    /**
     * Takes the end of the app's process as the device would before the next one starts (the JVM,
     * which hosts the device, outlives it): the work its main thread still had queued is dropped
     * (the platform's own, e.g. the display's frames, stays); once its screen is gone, the system
     * starts the services it had started again with their last intent ({@link #restartServices()})
     * in the new process, which then takes the launch.
     */
    private void endProcess() {
        List<Message> queued = new ArrayList<>();
        for (Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); message != null; message = ReflectionHelpers.getField(message, "next")) {
            queued.add(message);
        }
        for (Message message : queued) {
            Object owner = message.getCallback() != null ? message.getCallback() : message.getTarget();
            if (owner != null && !owner.getClass().getName().startsWith("android.")) {
                if (message.getCallback() != null) {
                    message.getTarget().removeCallbacks(message.getCallback());
                } else {
                    message.getTarget().removeMessages(message.what);
                }
            }
        }
        ShadowProcess.clearKilledProcesses();
        System.out.println("START: the app's process had ended; a new one starts");
    }

    /** The system ends the app's services and starts them again with their last intent (START_REDELIVER_INTENT). */
    private void restartServices() {
        restartedAt = System.nanoTime();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy().startCommand(Service.START_FLAG_REDELIVERY, ++startId);
        }
    }

    /** Calls the stand-in's method words[0] with the other words as its arguments (numbers, true or false). */
    private void server(String[] words) throws Exception {
        for (java.lang.reflect.Method method : PttServerStandIn.class.getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    args[i] = type == int.class ? Integer.valueOf(words[i + 1])
                            : type == boolean.class ? Boolean.valueOf(words[i + 1]) : Double.valueOf(words[i + 1]);
                }
                System.out.println("SERVER " + String.join(" ", words) + ": " + method.invoke(server, args));
                return;
            }
        }
        throw new IllegalArgumentException("the server does no " + String.join(" ", words));
    }

    /**
     * The window on top, which keys go to: a window the activity's screen opened over itself
     * (a dialog, a context menu's popup) while it shows, otherwise the activity's window.
     */
    View keyWindow(View root) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            List<?> windows = new ArrayList<>((List<?>) field.get(global));
            for (int i = windows.size() - 1; i > windows.indexOf(root) && windows.indexOf(root) >= 0; i--) {
                View top = (View) windows.get(i);
                if (top.isShown() && top.getViewRootImpl() != null) {
                    // The system gives the window on top the window focus (keys go to it).
                    if (!top.hasWindowFocus()) {
                        Object viewRoot = top.getViewRootImpl();
                        viewRoot.getClass().getMethod("windowFocusChanged", boolean.class).invoke(viewRoot, true);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    return top;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return root;
    }

    /**
     * The user allows what the system asks for: the runtime permissions of the last request, or
     * on a settings screen the app opened (app details, location, Bluetooth) everything it
     * offers. The answer goes back to the app as the system sends it.
     */
    private void allow() {
        Activity activity = current.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            // The system's dialog covers the activity while the user answers.
            current.pause();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            current.resume().postResume();
            return;
        }
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        if (screen == null) {
            throw new IllegalStateException("the app asks for nothing");
        }
        // The settings screen covers the activity until the user comes back.
        current.pause().stop();
        String action = String.valueOf(screen.intent.getAction());
        if (action.equals("android.settings.LOCATION_SOURCE_SETTINGS")) {
            Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        } else if (action.equals("android.settings.BLUETOOTH_SETTINGS")) {
            BluetoothAdapter.getDefaultAdapter().enable();
        } else {
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
            shadowOf(app.getSystemService(PowerManager.class))
                    .setIgnoringBatteryOptimizations(app.getPackageName(), true);
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
            try {
                String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (declared != null) {
                    shadowOf(app).grantPermissions(declared);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        current.restart().start();
        shadow.receiveResult(screen.intent, Activity.RESULT_OK, null);
        current.resume().postResume();
    }

    /**
     * The view that shows the text or has the id: in the window on top, else in the activity's. A
     * busy device may show it a moment later: the user waits for it, ten seconds at most.
     */
    private View shown(View root, String key) throws Exception {
        for (int second = 0; ; second++) {
            View view = find(keyWindow(root), key);
            if (view == null) {
                view = find(root, key);
            }
            if (view != null) {
                return view;
            }
            if (second == 10) {
                throw new IllegalArgumentException("no view shows " + key);
            }
            settle(Duration.ofSeconds(1));
            root = current.get().getWindow().getDecorView();
        }
    }

    /** Whether the view is drawn with a size, some of it inside its window (not clipped away). */
    private static boolean seen(View view) {
        return view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** A touch down and up at the view's middle, through its window's root; whether a view took it. */
    private boolean touch(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        boolean taken = view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        return taken;
    }

    View find(View view, String key) {
        if (!view.isShown()) {
            return null;
        }
        if (key.equals(idName(view))
                || view instanceof TextView && key.contentEquals(((TextView) view).getText())
                || key.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // A finger finds the view drawn on top: the children are searched from the last drawn, and
        // one drawn over another (a screen over the screen under it) is kept; of children side by
        // side (a list's rows) the first is taken, unless only a later one takes a tap (an item
        // under a header that shows the same text).
        View found = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect top = new Rect();
            Rect at = new Rect();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View match = find(group.getChildAt(i), key);
                if (match != null) {
                    group.getChildAt(i).getHitRect(at);
                    if (found == null || !Rect.intersects(at, top)
                            && (tappable(match, group) || !tappable(found, group))) {
                        found = match;
                        top.set(at);
                    }
                }
            }
        }
        return found;
    }

    /** Whether a view from {@code view} up to below {@code group} is clickable. */
    private static boolean tappable(View view, ViewGroup group) {
        for (View at = view; at != group && at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                return true;
            }
        }
        return false;
    }

    private EditText firstField(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstField(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() throws Exception {
        if (ended()) {
            System.out.println("SCREEN none: the app's process ended");
            return;
        }
        View root = current.get().getWindow().getDecorView();
        System.out.println("SCREEN " + current.get().getClass().getName());
        print(root, "  ");
        // A window the screen opened over itself (a dialog, a context menu) while it shows.
        View top = keyWindow(root);
        if (top != root) {
            System.out.println("WINDOW on top");
            print(top, "  ");
        }
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG " + png.getAbsolutePath());
        }
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" hint \"").append(((TextView) view).getHint()).append('"');
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " (on)" : " (off)");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        if (view.isFocused()) {
            line.append(" (focused)");
        }
        if (!(view instanceof ViewGroup) || id != null || view instanceof TextView || view.isFocused()) {
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
