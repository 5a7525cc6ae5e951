/*
 * Adapts one object to many unrelated callback interfaces at once, with the final kind field,
 * fixed at construction, and the untyped target deciding what an instance does. Some methods
 * switch on kind; most simply cast target to the type they need, so a caller must use only the
 * methods that match the target it built the instance with, or a ClassCastException follows. The
 * keyset methods create key ids and keys, validate a keyset and group its primitives by output
 * prefix. onData decodes a config server response and drives the core manager through access
 * token, provisioning, OAuth and user config branches. The remaining methods forward Play services
 * results, drawer and action bar calls, and Rx signals to the wrapped object.
 */
package app.solterio;

import android.app.ActionBar;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import app.callmanager.ConfigUpdateErrorHandler;
import app.callmanager.CoreManager;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.crypto.tink.proto.KeyData$KeyMaterialType;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.milalia.eptt.android.service.ServiceEventTask;
import com.milalia.eptt.android.service.ServiceNotifier;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.OauthAccessToken;
import com.milalia.eptt.core.platform.ConfigParser;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;

import configupdate.ConfigUpdater;

import app.feedback.DispatchTask;

import app.dispatch.KindFilteringCollector;

import io.reactivex.E_2;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.flowable.D_2;
import io.reactivex.internal.operators.observable.ObserverResourceWrapper;
import io.reactivex.internal.subscribers.SubscriberResourceWrapper;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import logging.LogUtil;

import t3.F_2;
import t3.L_2;
import t3.N_2;
import t3.P_2;
import t3.S_2;
import t3.T_2;

import tasks.ServiceTask;

import app.transaction.Transaction;
import app.transaction.TransactionListener;

import w0.y_2;

/**
 * Which interface methods are meaningful depends on what target holds, so callers must pair each
 * use with the constructor that stored the matching object.
 */
public final class MultiPurposeWrapper implements b_2, f2.h_2, j7.b_2, i6.g, i6.q_2, i6.b_2, E_2, d0.r, TransactionListener, q.a_2 {
    /**
     * Not read by any method in this class; none of the constructors assigns kind zero.
     */
    public static final int DEFAULT_KIND = 0;
    /**
     * Switched on by both accept overloads and toString; the constructors set 12, 14, 15, 16, 27
     * and 29, and callers of the two-argument constructor supply others such as 7, 9, 11, 19 and
     * 20.
     */
    public final int kind;
    /**
     * Left null by the no-argument constructor, so any method that dereferences it fails on such
     * an instance until a caller assigns it.
     */
    public Object target;

    public MultiPurposeWrapper() {
        // Stores no target; the field stays null.
        this.kind = 27;
    }

    public MultiPurposeWrapper(int i, Object u_2) {
        this.kind = i;
        this.target = u_2;
    }

    /**
     * Rejects a manager at construction rather than at first use: the primitive class must be a
     * key of the manager's map field b, with Void.class accepted as a wildcard.
     */
    public MultiPurposeWrapper(D.k_2 internalKeyManager, Class primitiveClass) {
        this.kind = 14;
        // Casting b to Map is what defines support here; a class missing from that map raises
        // IllegalArgumentException, naming both the manager and the class.
        if (((Map) internalKeyManager.b).keySet().contains(primitiveClass) || Void.class.equals(primitiveClass)) {
            this.target = internalKeyManager;
        } else {
            throw new IllegalArgumentException("Given internalKeyMananger " + internalKeyManager.toString() + " does not support primitive class " + primitiveClass.getName());
        }
    }

    /**
     * Builds a format message carrying the given string, the whole byte array and the TINK output
     * prefix, and wraps it as kind 15.
     */
    public static MultiPurposeWrapper createTinkKey(String str, byte[] bArr) {
        com.google.crypto.tink.shaded.protobuf.u_2 builder = N_2.t();
        // Each setter on the builder is preceded by c(), and that pattern is repeated for every
        // field set below.
        builder.c();
        N_2.m((N_2) builder.b, str);
        // Offset 0 and bArr.length take the whole array, so an empty array yields an empty value
        // rather than an error.
        ByteString c = ByteString.c(0, bArr, bArr.length);
        builder.c();
        N_2.n((N_2) builder.b, c);
        OutputPrefixType outputPrefixType = OutputPrefixType.TINK;
        builder.c();
        N_2.o((N_2) builder.b, outputPrefixType);
        return new MultiPurposeWrapper(15, (N_2) builder.a());
    }

    // Random positive key id; zero is never returned.
    public static int generateRandomId() {
        SecureRandom random = new SecureRandom();
        byte[] bArr = new byte[4];
        int i = 0;
        while (i == 0) {
            random.nextBytes(bArr);
            // Masking the top byte with 0x7f clears the sign bit; bytes 0x80 00 00 01 give (0x80 &
            // 0x7f) << 24 | 1 = 1, while four zero bytes give 0 and force another draw.
            i = (bArr[0] & 0x7f) << 24;
            i |= (bArr[1] & 0xff) << 16;
            i |= (bArr[2] & 0xff) << 8;
            i |= (bArr[3] & 0xff);
        }
        return i;
    }

    /**
     * Reads the encrypted form from the reader, decrypts it with the AEAD using an empty
     * associated data array, and parses the plaintext; an empty ciphertext or a parsed keyset with
     * p() <= 0 is rejected as an empty keyset.
     */
    public static final MultiPurposeWrapper fromEncryptedKeyset(Y.a_2 reader, n3.b_2 aead) throws InvalidProtocolBufferException, CharConversionException, FileNotFoundException, GeneralSecurityException {
        F_2 encryptedKeyset = F_2.q(reader.p(), com.google.crypto.tink.shaded.protobuf.p_2.a());
        if (encryptedKeyset.o().size() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        try {
            // Decryption failures from aead.b propagate as its own GeneralSecurityException; only
            // a parse failure of the decrypted bytes is reported as corrupted key material.
            T_2 keyset = T_2.t(aead.b(encryptedKeyset.o().l(), new byte[0]), com.google.crypto.tink.shaded.protobuf.p_2.a());
            if (keyset.p() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }
            return new MultiPurposeWrapper(16, keyset);
        } catch (InvalidProtocolBufferException unused) {
            throw new GeneralSecurityException("invalid keyset, corrupted key material");
        }
    }

    /**
     * Receives a Play services connection result for the y2.a_2 target; a status code of 0 is the
     * ConnectionResult success code.
     */
    @Override
    public void a(ConnectionResult connectionResult) {
        boolean success = connectionResult.b == 0;
        y2.a_2 client = (y2.a_2) this.target;
        if (success) {
            // On success the client is called with a null first argument and its own w field.
            client.a(null, client.w);
            return;
        }
        // On failure the result is forwarded only when the client holds another wrapper in o,
        // whose target must be an e2.g; with o null the failure is dropped silently.
        MultiPurposeWrapper multiPurposeWrapper = client.o;
        if (multiPurposeWrapper != null) {
            ((e2.g) multiPurposeWrapper.target).M(connectionResult);
        }
    }

    /**
     * Two-argument callback whose behaviour is picked by kind: 7 sends telemetry, 11 fills a map,
     * and every other kind issues a location request for a stored PendingIntent.
     */
    @Override
    public void accept(Object t, Object u) {
        try {
            switch (this.kind) {
                case 7: {
                    com.google.android.gms.common.internal.a_2 client = (i2.d_2) t;
                    z2.b_2 taskSource = (z2.b_2) u;
                    o2.a_2 service = (i2.a_2) client.o();
                    Parcel parcel = Parcel.obtain();
                    // The parcel starts with the service's interface token, then a 0 or 1 presence
                    // flag, so a null telemetry object is still sent as an absent value rather
                    // than skipped.
                    parcel.writeInterfaceToken(service.d);
                    int ignored = o2.c_2.a;
                    Parcelable telemetryData = (TelemetryData) this.target;
                    if (telemetryData == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        telemetryData.writeToParcel(parcel, 0);
                    }
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                        // does not wait; the finally recycles the parcel even when transact
                        // throws.
                        service.c.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                    // The task is completed right after sending, without any answer from the
                    // remote side.
                    taskSource.a();
                    return;
                }
                case 11:
                    ((Map) t).put(((i6.o_2) this.target).apply(u), u);
                    return;
                default: {
                    z2.b_2 taskSource = (z2.b_2) u;
                    q2.e_2 client = (q2.e_2) t;
                    // The support check picks which request shape and transaction code are used:
                    // code 89 with a separate callback binder when supported, code 59 with the
                    // callback embedded in the request otherwise.
                    boolean supported = client.v(t2.c_2.a);
                    PendingIntent pendingIntent = (PendingIntent) this.target;
                    if (supported) {
                        o2.a_2 service = (q2.k_2) client.o();
                        zzee request = new zzee(3, null, null, pendingIntent, null);
                        q2.c_2 callback = new q2.c_2(taskSource);
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.d);
                        q2.b_2.a(parcel, request);
                        parcel.writeStrongBinder(callback);
                        service.b0(parcel, 89);
                    } else {
                        o2.a_2 service = (q2.k_2) client.o();
                        q2.d_2 callback = new q2.d_2(taskSource);
                        zzei request = new zzei(2, null, null, null, pendingIntent, callback, null);
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.d);
                        q2.b_2.a(parcel, request);
                        service.b0(parcel, 59);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged; the method only
            // declares RuntimeException as its type so that throw compiles.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true only when the drawer accepted the view and closed it; the first flag passed to
     * c is true.
     */
    @Override
    public boolean b(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Both DrawerLayout checks must pass; a view failing n, or one for which j reports 2, is
        // left alone and reported as not handled.
        if (!DrawerLayout.n(view) || drawerLayout.j(view) == 2) {
            return false;
        }
        drawerLayout.c(view, true);
        return true;
    }

    /**
     * Has no effect when the activity has no action bar, so callers cannot rely on the indicator
     * being set.
     */
    @Override
    public void c(Drawable drawable, int i) {
        y_2 activity = (y_2) this.target;
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public boolean e() {
        y_2 activity = (y_2) this.target;
        ActionBar supportActionBar = activity.getActionBar();
        // Bit 4 of the display options is ActionBar.DISPLAY_HOME_AS_UP, so this is true only when
        // an action bar exists and shows the up affordance.
        return (supportActionBar == null || (supportActionBar.getDisplayOptions() & 4) == 0) ? false : true;
    }

    @Override
    public Drawable f() {
        // Resolves the homeAsUpIndicator attribute through the action bar style of the context
        // from i(), so a themed action bar context takes priority over the activity theme.
        TypedArray obtainStyledAttributes = i().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        // getDrawable returns null when the theme does not define the attribute, and that null is
        // passed back to the caller.
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read out of it.
        obtainStyledAttributes.recycle();
        return drawable;
    }

    /**
     * The transaction argument is ignored; the numeric code and message go straight to the
     * updater's listener.
     */
    @Override
    public void onFailure(Transaction transaction, int i, String str) {
        ConfigUpdater updater = (ConfigUpdater) this.target;
        updater.listener.onConfigUpdateError(i, str);
    }

    @Override
    public void h(int i) {
        y_2 activity = (y_2) this.target;
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public Context i() {
        y_2 activity = (y_2) this.target;
        ActionBar actionBar = activity.getActionBar();
        // Falls back to the activity itself when there is no action bar, so the returned context
        // is never the one from a missing bar.
        Context themedContext = actionBar != null ? actionBar.getThemedContext() : activity;
        return themedContext;
    }

    /**
     * Collects the upstream through a KindFilteringCollector built with kind 10 around the given
     * collector.
     */
    @Override
    public Object k(j7.c_2 collector, M6.b_2 continuation) {
        KindFilteringCollector kindFilteringCollector = new KindFilteringCollector(collector, 10);
        Object result = ((j7.j_2) this.target).k(kindFilteringCollector, continuation);
        // The suspension marker must be returned as-is for the coroutine machinery to resume
        // later; any other delegate result is replaced by the constant J6.d_2.a.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return J6.d_2.a;
    }

    /**
     * Snapshots the manager's current keyset from a() under this instance's lock and wraps it as
     * kind 16, refusing a keyset whose p() count is zero or less.
     */
    public synchronized MultiPurposeWrapper copyKeyset() throws GeneralSecurityException {
        P_2 manager = (P_2) this.target;
        T_2 keyset = (T_2) manager.a();
        if (keyset.p() <= 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        MultiPurposeWrapper multiPurposeWrapper = new MultiPurposeWrapper(16, keyset);
        return multiPurposeWrapper;
    }

    /**
     * Validates the keyset in a first pass, then builds one entry per ENABLED key, groups the
     * entries by output prefix, marks the primary, and hands the set to the registered wrapper for
     * primitiveClass.
     */
    public Object getPrimitive(Class primitiveClass) throws GeneralSecurityException {
        m3.h_2 wrapper = (m3.h_2) m3.j_2.e.get(primitiveClass);
        Class inputClass = null;
        if (wrapper != null) {
            inputClass = wrapper.a();
        }
        // A missing wrapper and a wrapper reporting a null input class both end here with the same
        // message.
        if (inputClass == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(primitiveClass.getName()));
        }
        int ignored = m3.k_2.a;
        T_2 keyset = (T_2) this.target;
        int primaryKeyId = keyset.r();
        // First pass: only ENABLED keys are checked and counted; keys with any other status are
        // skipped without complaint.
        Iterator it = keyset.q().iterator();
        boolean allPublic = true;
        boolean hasPrimary = false;
        int enabledCount = 0;
        while (it.hasNext()) {
            S_2 key = (S_2) it.next();
            if (key.t() == KeyStatusType.ENABLED) {
                if (!key.u()) {
                    throw new GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.r())));
                }
                if (key.s() == OutputPrefixType.UNKNOWN_PREFIX) {
                    throw new GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(key.r())));
                }
                if (key.t() == KeyStatusType.UNKNOWN_STATUS) {
                    throw new GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(key.r())));
                }
                // A second ENABLED key carrying the primary id is rejected, so at most one enabled
                // primary is allowed.
                if (key.r() == primaryKeyId) {
                    if (hasPrimary) {
                        throw new GeneralSecurityException("keyset contains multiple primary keys");
                    }
                    hasPrimary = true;
                }
                // allPublic stays true only if every enabled key holds ASYMMETRIC_PUBLIC material,
                // which lets a public-only keyset pass without a primary.
                if (key.q().q() != KeyData$KeyMaterialType.ASYMMETRIC_PUBLIC) {
                    allPublic = false;
                }
                enabledCount++;
            }
        }
        if (enabledCount == 0) {
            throw new GeneralSecurityException("keyset must contain at least one ENABLED key");
        }
        // For example, one ENABLED symmetric key whose id differs from the primary id fails here,
        // while one ENABLED public key with the same mismatch is accepted.
        if (!hasPrimary && !allPublic) {
            throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
        }
        android.support.v4.media.session.s_2 primitiveSet = new android.support.v4.media.session.s_2(inputClass);
        for (S_2 key : (List<S_2>) keyset.q()) {
            if (key.t() == KeyStatusType.ENABLED) {
                // The primitive is built from the key's type string and value for the wrapper's
                // input class, not for primitiveClass itself.
                Object primitive = m3.j_2.c(key.q().r(), key.q().s(), inputClass);
                if (key.t() != KeyStatusType.ENABLED) {
                    throw new GeneralSecurityException("only ENABLED key is allowed");
                }
                // The prefix depends on the output prefix ordinal: 1 gives marker byte 1 plus the
                // big-endian id, 2 and 4 give marker byte 0 plus the id, 3 uses the shared
                // m3.b_2.a value; id 0x01020304 with ordinal 1 yields 01 01 02 03 04.
                int ordinal = key.s().ordinal();
                byte[] prefix;
                if (ordinal == 1) {
                    prefix = ByteBuffer.allocate(5).put((byte) 1).putInt(key.r()).array();
                } else if (ordinal == 2) {
                    prefix = ByteBuffer.allocate(5).put((byte) 0).putInt(key.r()).array();
                } else if (ordinal == 3) {
                    prefix = m3.b_2.a;
                } else if (ordinal == 4) {
                    prefix = ByteBuffer.allocate(5).put((byte) 0).putInt(key.r()).array();
                } else {
                    throw new GeneralSecurityException("unknown output prefix type");
                }
                // The entry keeps the primitive, its prefix, status and prefix type, and is filed
                // in the set's map under that prefix.
                m3.f_2 entry = new m3.f_2(primitive, prefix, key.t(), key.s());
                ArrayList arrayList = new ArrayList();
                arrayList.add(entry);
                m3.g prefixKey = new m3.g(entry.a());
                ConcurrentHashMap entries = (ConcurrentHashMap) primitiveSet.c;
                // put first stores a one-element list; if an earlier list existed under the same
                // prefix, the map is overwritten with the old entries followed by the new one, so
                // keys sharing a prefix keep keyset order.
                List list = (List) entries.put(prefixKey, Collections.unmodifiableList(arrayList));
                if (list != null) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.addAll(list);
                    arrayList2.add(entry);
                    entries.put(prefixKey, Collections.unmodifiableList(arrayList2));
                }
                // Marks the entry as the set's primary in field d; the lookup guard requires its
                // prefix to be present in the set, which the insertion above guarantees.
                if (key.r() == keyset.r()) {
                    if (entry.c != KeyStatusType.ENABLED) {
                        throw new IllegalArgumentException("the primary entry has to be ENABLED");
                    }
                    if (primitiveSet.r(entry.a()).isEmpty()) {
                        throw new IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set");
                    }
                    primitiveSet.d = entry;
                }
            }
        }
        // The wrapper is looked up again and must still accept the class the set was built for,
        // otherwise the call fails instead of wrapping mismatched primitives.
        m3.h_2 registeredWrapper = (m3.h_2) m3.j_2.e.get(primitiveClass);
        Class setClass = (Class) primitiveSet.b;
        if (registeredWrapper == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(setClass.getName()));
        }
        if (!registeredWrapper.a().equals(setClass)) {
            throw new GeneralSecurityException("Wrong input primitive class, expected " + registeredWrapper.a() + ", got " + setClass);
        }
        return registeredWrapper.b(primitiveSet);
    }

    /**
     * Handles a config server response for the ConfigUpdater target: either an access token, or a
     * configuration that is parsed and routed as provisioning, OAuth or user config.
     */
    @Override
    public void onData(Transaction transaction, byte[] bArr) {
        ConfigUpdater updater = (ConfigUpdater) this.target;
        String strByteArrayToString = Helpers.byteArrayToString(bArr);
        int length = strByteArrayToString.length();
        int filter = PlatformLog.getFilter();
        if ((filter & 32) == 32) {
            PlatformLog.debug0(32, "CU: Got data: ");
            // Logged in chunks of at most 1024 characters.
            for (int i = 0; i < length; i += 1024) {
                // With 2500 characters the chunks are [0,1024), [1024,2048) and [2048,2500); the
                // last chunk takes the remaining 452.
                int i2 = length - i;
                PlatformLog.debug0(32, strByteArrayToString.substring(i, (1024 <= i2 ? 1024 : i2) + i));
            }
        }
        boolean accessTokenMode = updater.accessTokenMode;
        ConfigParser parser = updater.parser;
        // In access token mode the body is an OAuth token response and no configuration is parsed;
        // a missing token is reported as error 5.
        if (accessTokenMode) {
            OauthAccessToken oauthAccessTokenParseAccessTokenResponse = parser.parseAccessTokenResponse(strByteArrayToString);
            if (oauthAccessTokenParseAccessTokenResponse == null || oauthAccessTokenParseAccessTokenResponse.access_token == null) {
                updater.listener.onConfigUpdateError(5, "Config Update Failure: ERROR_BAD_CONFIG");
                return;
            }
            ConfigUpdateErrorHandler handler = updater.listener;
            PlatformLog.debug0(8, "CM: Got access token. Try to get config");
            CoreManager cm = handler.cm;
            // A stopped core drops the result quietly; the same guard appears before each branch
            // that changes core state below.
            if (!cm.running) {
                PlatformLog.debug0(2, "CM: Core not running. Drop access token.");
                return;
            }
            // State 10 is set before fetching, and the user config branch later checks for it to
            // apply stricter field validation.
            cm.setState(10);
            cm.prepareConfigRequest();
            PlatformLog.event("CONFIG_UPDATE ACCESS_TOKEN NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
            String str = cm.config.oauthConfig.configUrl;
            String str2 = cm.provisionInfo.deviceToken;
            String str3 = oauthAccessTokenParseAccessTokenResponse.access_token;
            cm.configFetcher.fetchWithAccessToken(str, str2, str3);
            return;
        }
        Configuration configuration = new Configuration();
        WebserviceFailureResponse.Failure failureParseConfigurationFile = parser.parseConfigurationFile(configuration, strByteArrayToString);
        // A successful parse whose declared encoding differs from the system one triggers a second
        // decode of the raw bytes with that encoding and a fresh parse, so the first parse's
        // fields are discarded.
        if (failureParseConfigurationFile == null && !configuration.encoding.equalsIgnoreCase(Helpers.getSystemEncoding())) {
            PlatformLog.debug3(2, "CU: The encoding of the received config did not match what we expected. Re-decode it. ", configuration.encoding, " != ", Helpers.getSystemEncoding());
            try {
                strByteArrayToString = new String(bArr, Helpers.javaEncoding(configuration.encoding));
            } catch (UnsupportedEncodingException e) {
                PlatformLog.debug1(2, "CU: Unsupported config encoding: ", configuration.encoding);
            }
            configuration = new Configuration();
            failureParseConfigurationFile = parser.parseConfigurationFile(configuration, strByteArrayToString);
        }
        // A parse failure goes to the web service error callback with its code and, when present,
        // the detail value, otherwise null.
        if (failureParseConfigurationFile != null) {
            ConfigUpdateErrorHandler handler = updater.listener;
            int i3 = failureParseConfigurationFile.code;
            WebserviceFailureResponse.Details details = failureParseConfigurationFile.details;
            handler.onConfigUpdateWsError(i3, details != null ? details.value : null);
            return;
        }
        if (configuration.provisionInfo != null) {
            PlatformLog.debug0(8, "CU: Got provision config");
            Configuration.ProvisionInfo provisionInfo = configuration.provisionInfo;
            // Provision info without a config URL does not return here and falls through to the
            // validity checks below.
            if (provisionInfo.configUrl != null) {
                ConfigUpdateErrorHandler handler = updater.listener;
                PlatformLog.debug1(32, "CM: provisionConfigInd: ", provisionInfo);
                CoreManager cm = handler.cm;
                if (!cm.running) {
                    PlatformLog.debug0(2, "CM: Core not running. Drop provision config.");
                    return;
                }
                PlatformLog.event("CONFIG_UPDATE PROVISION_CONFIG NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
                // The provision info replaces the core's copy before the fetch, so the device
                // token it carries is the one used in the next request.
                cm.provisionInfo = provisionInfo;
                ServiceNotifier notifier = cm.uiNotifier;
                if (!notifier.stopped) {
                    notifier.handler.post(new ServiceEventTask(notifier, 5, provisionInfo));
                }
                String str5 = provisionInfo.configUrl;
                String str6 = provisionInfo.deviceToken;
                cm.configFetcher.fetch(str5, str6);
                return;
            }
        }
        boolean zIsValid = configuration.isValid();
        // An otherwise invalid config that carries a valid OAuth section starts user
        // authentication instead of being rejected.
        if (!zIsValid && Helpers.isValidOAuthConfig(configuration)) {
            ConfigUpdateErrorHandler handler = updater.listener;
            PlatformLog.debug0(8, "CM: oauthConfigInd");
            CoreManager cm = handler.cm;
            if (!cm.running) {
                PlatformLog.debug0(2, "CM: Core not running. Drop oauth config.");
                return;
            }
            cm.config = configuration;
            // The log filter is taken from the config's sixth feature key value, so logging can
            // change as soon as this config is stored.
            PlatformLog.setFilter(configuration.featureKeyInts[5]);
            Helpers.setSystemEncoding(cm.config.encoding);
            cm.setState(15);
            cm.retryCount = 0;
            PlatformLog.event("CONFIG_UPDATE OAUTH_CONFIG NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
            ServiceNotifier notifier = cm.uiNotifier;
            Configuration.OauthConfig oauthConfig = configuration.oauthConfig;
            String str7 = oauthConfig.oauthUrl;
            String str8 = oauthConfig.accessUrl;
            // An access URL means the authorization code flow, otherwise the implicit token flow.
            String str9 = str8 != null && !str8.isEmpty() ? "code" : "token";
            if (!notifier.stopped) {
                LogUtil.debugLog("userAuthenticationRequired: url=", str7, "MO");
                notifier.handler.post(new DispatchTask(notifier, str7, str9, 3));
            }
        } else {
            if (zIsValid) {
                boolean[] zArr = configuration.featureKeys;
                // Feature 10 overrides feature 9: when 10 is on, 9 is forced off before the config
                // is applied.
                if (zArr[10]) {
                    zArr[9] = false;
                }
                ConfigUpdateErrorHandler handler = updater.listener;
                PlatformLog.debug1(32, "CM: userConfigInd: ", configuration);
                CoreManager cm = handler.cm;
                if (!cm.running) {
                    PlatformLog.debug0(2, "CM: Core not running. Drop user config.");
                    return;
                }
                // Only in state 10 must the config carry a positive user id, a username,
                // non-negative tokens, a server name and URL, and at least one positive plain or
                // TLS port; any gap resets the core with error 38.
                if (cm.state == 10 && (configuration.userId <= 0 || configuration.username == null || configuration.userToken < 0 || configuration.serverName == null || (configuration.serverPort <= 0 && configuration.tlsServerPort <= 0) || configuration.serverUrl == null || configuration.globalToken < 0)) {
                    PlatformLog.debug0(1, "CM: Invalid client config during provisioning. Bail out.");
                    cm.setState(1);
                    cm.uiNotifier.reportError(38, null);
                    cm.reset();
                    return;
                }
                Configuration configuration2 = cm.config;
                // With no previous config no queue is cleared; otherwise a changed list URL, or
                // else a changed server URL, clears queued transactions of type 2.
                if (configuration2 != null) {
                    String listUrl = configuration2.listUrl;
                    // A null previous list URL counts as unchanged here, so only the server URL
                    // comparison can then clear the queue.
                    if (listUrl == null || listUrl.equals(configuration.listUrl)) {
                        String serverUrl = cm.config.serverUrl;
                        if (serverUrl != null && !serverUrl.equals(configuration.serverUrl)) {
                            PlatformLog.debug0(2, "CM: URL change detected. Cleanup transaction processor queue");
                            cm.transactionProcessor.clearQueue(new int[]{2});
                        }
                    } else {
                        PlatformLog.debug0(2, "CM: URL change detected. Cleanup transaction processor queue");
                        cm.transactionProcessor.clearQueue(new int[]{2});
                    }
                }
                Helpers.setSystemEncoding(configuration.encoding);
                if (configuration.oauthConfig != null) {
                    PlatformLog.debug0(8, "CM: This config has an oauthConfig");
                }
                // applyConfiguration receives the new config before cm.config is replaced, so it
                // can still compare against the previous one.
                cm.applyConfiguration(configuration);
                cm.config = configuration;
                cm.retryCount = 0;
                cm.onConfigurationChanged();
                PlatformLog.event("CONFIG_UPDATE USER_CONFIG NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
                ServiceNotifier notifier = cm.uiNotifier;
                Configuration configuration3 = cm.config;
                if (!notifier.stopped) {
                    Debugger.i("MO", "storeConfiguration");
                    notifier.handler.post(new ServiceTask(notifier, 29, configuration3));
                }
                // Certificate setup failing resets the core; on success the session starts only if
                // the core is still running.
                if (!cm.applyCertificates()) {
                    cm.reset();
                    return;
                } else {
                    if (cm.running) {
                        cm.sessionStarter.start();
                        return;
                    }
                    return;
                }
            }
            // Reached only when the config is neither valid nor a valid OAuth config, since the
            // valid branch returns on every path.
            if (!zIsValid) {
                updater.listener.onConfigUpdateError(5, "Config Update Failure: ERROR_BAD_CONFIG");
                return;
            }
        }
    }

    /**
     * Linear scan over the manager's keyset held in its b field; holding this object's lock keeps
     * it consistent with createKey, which calls it while already holding the same reentrant lock.
     */
    public boolean hasKeyId(int i) {
        synchronized (this) {
            Iterator it = Collections.unmodifiableList(((T_2) ((P_2) this.target).b).q()).iterator();
            while (it.hasNext()) {
                if (((S_2) it.next()).r() == i) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onError(Throwable th) {
        ((io.reactivex.b_2) target).onError(th);
    }

    @Override
    public void onSubscribe(f6.b_2 disposable) {
        ((io.reactivex.b_2) target).onSubscribe(disposable);
    }

    /**
     * The success value is discarded; the target only learns that the source completed.
     */
    @Override
    public void onSuccess(Object obj) {
        ((io.reactivex.b_2) target).onComplete();
    }

    /**
     * Builds key data for the format, picks a fresh random id, and assembles the key with the
     * format's output prefix.
     */
    public synchronized S_2 createKey(N_2 keyFormat) throws GeneralSecurityException {
        L_2 keyData = m3.j_2.d(keyFormat);
        int iGenerateRandomId;
        synchronized (this) {
            iGenerateRandomId = generateRandomId();
            // Redraws until the id is absent from the current keyset; nothing in this method adds
            // the key to the target, so the check only compares against ids already held there.
            while (hasKeyId(iGenerateRandomId)) {
                iGenerateRandomId = generateRandomId();
            }
        }
        OutputPrefixType outputPrefixTypeQ = keyFormat.q();
        // A format with an unknown prefix type gets TINK instead of being rejected.
        if (outputPrefixTypeQ == OutputPrefixType.UNKNOWN_PREFIX) {
            outputPrefixTypeQ = OutputPrefixType.TINK;
        }
        com.google.crypto.tink.shaded.protobuf.u_2 builder = S_2.v();
        builder.c();
        S_2.m((S_2) builder.b, keyData);
        builder.c();
        S_2.p((S_2) builder.b, iGenerateRandomId);
        builder.c();
        S_2.o((S_2) builder.b);
        builder.c();
        S_2.n((S_2) builder.b, outputPrefixTypeQ);
        S_2 key = (S_2) builder.a();

        return key;
    }

    /**
     * Parses a key format from bytes, validates it, creates a key from it, and packages the
     * serialized key with the manager's k() string and n() material type.
     */
    public L_2 toKeyData(ByteString byteString) throws GeneralSecurityException {
        D.k_2 keyManager = (D.k_2) this.target;
        try {
            C1.g keyFactory = keyManager.m();
            com.google.crypto.tink.shaded.protobuf.a_2 keyFormat = keyFactory.x(byteString);
            keyFactory.z(keyFormat);
            com.google.crypto.tink.shaded.protobuf.a_2 key = (com.google.crypto.tink.shaded.protobuf.a_2) keyFactory.o(keyFormat);
            com.google.crypto.tink.shaded.protobuf.u_2 builder = L_2.t();
            String strK = keyManager.k();
            builder.c();
            L_2.m((L_2) builder.b, strK);
            ByteString keyValue;
            try {
                int size = key.a();
                // The output buffer is sized from the key's own a() value before d() writes into
                // it, and the filled bytes become the key value.
                com.google.crypto.tink.shaded.protobuf.h_2 output = new com.google.crypto.tink.shaded.protobuf.h_2(size);
                key.d(output.a);
                keyValue = output.a();
            } catch (IOException e) {
                // An I/O failure while serializing into that buffer becomes an unchecked exception
                // carrying the key's b("ByteString") message.
                throw new RuntimeException(key.b("ByteString"), e);
            }
            builder.c();
            L_2.n((L_2) builder.b, keyValue);
            KeyData$KeyMaterialType keyMaterialTypeN = keyManager.n();
            builder.c();
            L_2.o((L_2) builder.b, keyMaterialTypeN);
            return (L_2) builder.a();
        } catch (InvalidProtocolBufferException e2) {
            // A malformed format proto is reported as a GeneralSecurityException wrapping the
            // parse error.
            throw new GeneralSecurityException("Unexpected proto", e2);
        }
    }

    // Stores the delegate, then runs and drops every pending action.
    public void clearAndSetListener(m2.b_2 delegate) {
        android.support.v4.media.session.l_2 helper = (android.support.v4.media.session.l_2) this.target;
        // The delegate is stored before the pending actions run, so each action can already use
        // it.
        helper.a = delegate;
        Iterator it = ((LinkedList) helper.c).iterator();
        while (it.hasNext()) {
            ((m2.i_2) it.next()).b();
        }
        ((LinkedList) helper.c).clear();
        helper.b = null;
    }

    public void drawContent(Canvas canvas) {
    }

    @Override
    public boolean test(Object obj) {
        // Inverts the target's a() result, so the predicate passes exactly when a() is false.
        return !((i6.e_2) this.target).a();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 16:
                // Kind 16 holds a keyset, which is printed through m3.k_2.a; every other kind uses
                // the default identity string.
                return m3.k_2.a((T_2) this.target).toString();
            default:
                return super.toString();
        }
    }

    public MultiPurposeWrapper(EditText v) {
        this.kind = 29;
        // Kind 29 stores a t0.a_2 built from the field rather than the EditText itself.
        this.target = new t0.a_2(v);
    }

    public MultiPurposeWrapper(GestureImageView view) {
        this.kind = 12;
        // Kind 12 starts with an empty RectF as its target.
        this.target = new RectF();
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 9:
                ((i6.a_2) this.target).run();
                return;
            case 19:
                D_2 item = (D_2) obj;
                ((ConcurrentLinkedQueue) this.target).offer(item);
                return;
            case 20:
                // Kinds 20 and the default both hand the disposable to DisposableHelper.d,
                // differing only in the wrapper type held as target.
                f6.b_2 disposable = (f6.b_2) obj;
                SubscriberResourceWrapper subscriberResourceWrapper = (SubscriberResourceWrapper) this.target;
                DisposableHelper.d(subscriberResourceWrapper, disposable);
                return;
            default:
                f6.b_2 disposable2 = (f6.b_2) obj;
                ObserverResourceWrapper observerResourceWrapper = (ObserverResourceWrapper) this.target;
                DisposableHelper.d(observerResourceWrapper, disposable2);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
