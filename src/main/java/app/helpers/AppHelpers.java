/*
 * Static helpers for an Android app. They read manifest metadata, including a UI class named
 * there, pick runtime permission sets by API level, build an OpenSSL FIPS provider config for a
 * CPU architecture, tune preferences and text views, and route numeric error codes to dialogs or
 * snack bars. The metadata readers query the PackageManager on every call and absorb failures,
 * returning null or false instead. handleErrorPopup is the central error router: it calls the two
 * email-support dialog builders and hands snack bar events to SnackBarUtil, passing a Kotlin
 * continuation through so a suspension reaches the caller. The file I/O pair writes and reads
 * UTF-8 text, and large strings are encoded in fixed-size chunks.
 */
package app.helpers;

import io.reactivex.exceptions.Exceptions;

import app.ui.actions.ViewActions;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.core.types.UnitObject;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.dispatch.ServiceStateLambda;
import reporting.ErrorReporterHolder;
import app.ui.snackbar.ActionInvoker;
import app.ui.snackbar.ShowErrorSnackBar;
import app.ui.snackbar.ShowNetworkOfflineSnackBar;
import app.util4.AppUtils;

import audio.MediaSessionHolder;


import kotlin.collections.CollectionsKt;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.milalia.eptt.android.common.ui.ErrorInfo;
import com.milalia.eptt.android.common.ui.ErrorUiHelper;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.util.SnackBarUtil;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.jcommon.Debugger;

import disposables.DisposableHandle;


import androidx.core.graphics.drawable.DrawableCompat;



import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.observers.SerializedObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import io.reactivex.functions.BooleanSupplier;

import org.acra.ErrorReporter;
import org.acra.config.Configuration;
import org.acra.config.CoreConfiguration;

import permission.PermissionHelper;



import tasks.InitContext;


import util.Utils;


/**
 * Abstract holder of static utilities; its only instance members are the empty fragment lifecycle
 * callbacks at the end, which subclasses can override selectively.
 */
public abstract class AppHelpers {
    /**
     * Picks the media-read permissions for the running API level. Level 34 and above gets two
     * permissions, including the user-selected visual media one; level 33 gets READ_MEDIA_IMAGES
     * alone; anything older falls back to READ_EXTERNAL_STORAGE.
     */
    public static String[] getMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 34) {
            return new String[]{
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            };
        } else if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    /** Returns null if no metadata key starts with the prefix or the lookup fails */
    public static HashSet<String> getMetaDataKeysWithPrefix(ESChatService ctx, String key) {
        // Stays null until the first match, so a caller can tell "no matching keys" from an empty
        // set only by the null.
        HashSet<String> names = null;
        try {
            ApplicationInfo ai = ctx
                .getPackageManager()
                .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // ApplicationInfo.metaData is null when the manifest declares no metadata; the
            // resulting NullPointerException lands in the catch below and the method returns null.
            for (String name : ai.metaData.keySet()) {
                // A plain prefix test: with key "ui." both "ui.main" and "ui." itself match.
                if (name != null && name.startsWith(key)) {
                    if (names == null) {
                        names = new HashSet<>();
                    }
                    names.add(name);
                }
            }
        } catch (Exception e) {
            Debugger.w("MDH", "Fail getKeys: " + key + ", " + e);
        }
        // Logged on both the success and failure paths, so the log shows the final set or null.
        Debugger.i("MDH", "getKeys: " + key + ": " + names);
        return names;
    }

    /**
     * Resolves a class whose fully qualified name is stored as a manifest metadata string. It
     * returns null when the entry is missing or the class cannot be loaded, and both cases produce
     * the same warning.
     */
    public static Class loadUiClass(final Context ctx, final String name) {
        final String uiClassNameV = AppHelpers.getMetaDataString(ctx, name);
        Class uiClass = null;
        if (uiClassNameV != null) {
            try {
                uiClass = Class.forName(uiClassNameV);
            } catch (ClassNotFoundException e) {
                // ignore
            }
        }
        if (uiClass == null) {
            Debugger.w("MDH", "uiClass not specified or class not found");
        }
        return uiClass;
    }

    /**
     * Builds the text of an OpenSSL config that activates the fips and base providers and embeds
     * the FIPS module MAC for the given architecture string.
     */
    public static String buildOpenSslConfig(final String architecture) {
        // Checked first because "arm64…" also starts with "arm". For "arm64-v8a", isArm64 and
        // isArm7 are both true, and the ternary below takes the first branch.
        final boolean isArm64 = architecture.startsWith("arm64")
            || architecture.startsWith("armv8")
            || architecture.startsWith("aarch64");
        // True for any "arm" prefix, so only the order of the ternary keeps 64-bit ARM from
        // getting this value; "armeabi-v7a" lands here.
        final boolean isArm7 = architecture.startsWith("arm");
        final boolean isX86_64 = architecture.startsWith("x86_64");

        // the FIPS module MAC depends on the CPU architecture
        final String modMacHex =
            (
                isArm64 ? "D4:40:60:68:B7:D1:B7:00:97:F9:4C:18:4B:5B:AE:C8:CB:81:01:6B:27:A9:3F:C6:F8:24:F5:7D:7C:40:4D:25" :
                    isArm7 ? "06:7E:CB:22:F3:3C:6F:7F:71:03:97:F8:34:72:D1:DD:F4:71:E8:A4:B4:C6:39:DA:2B:78:02:C4:1B:F2:89:74" :
                        isX86_64 ? "71:BC:E5:57:48:DD:ED:80:4A:4F:E0:38:99:B7:70:3E:0A:D4:BE:45:6A:D9:0A:D5:57:63:44:90:B6:A2:4D:68" :
                            "99:3F:45:EC:EF:22:AB:71:43:49:5D:71:A4:E2:C9:C6:DB:FE:79:F4:BC:79:55:3F:13:11:68:EE:61:1F:8C:82"
            );

        final StringBuilder configModuleBuilder = new StringBuilder();

        // The top section points openssl_conf at openssl_init, which lists the two provider
        // sections defined below.
        configModuleBuilder.append("HOME = .\n\n" +
            "openssl_conf = openssl_init\n\n" +
            "config_diagnostics = 1\n\n" +
            "oid_section = new_oids\n\n" +
            "[openssl_init]\n" +
            "providers = provider_sect\n\n" +
            "[provider_sect]\n" +
            "fips = fips_sect\n" +
            "base = base_sect\n\n"
        );

        configModuleBuilder.append(
            "[fips_sect]\n" +
                "activate = 1\n" +
                "install-version = 1\n" +
                "conditional-errors = 1\n" +
                "security-checks = 1\n"
        );

        // The MAC is appended without a trailing newline; the next append supplies the blank line
        // that ends the fips section.
        configModuleBuilder.append("module-mac = ").append(modMacHex);
        configModuleBuilder.append("\n\n" +
            "[base_sect]\n" +
            "activate = 1\n");

        return configModuleBuilder.toString();
    }

    /**
     * Starts from PermissionHelper.PHONE_STATE_PERMISSIONS and appends three call-related
     * permissions. An ArrayList keeps duplicates, so a permission already in that array appears
     * twice in the result.
     */
    public static String[] getPhonePermissions() {
        final ArrayList<String> results = new ArrayList<>();
        CollectionsKt.addAll(results, PermissionHelper.PHONE_STATE_PERMISSIONS);

        results.add(Manifest.permission.CALL_PHONE);
        results.add(Manifest.permission.READ_PHONE_STATE);
        results.add(Manifest.permission.ANSWER_PHONE_CALLS);
        return results.toArray(new String[0]);
    }

    /**
     * Returns null when the key is absent, the value is not a string, or the lookup throws. Other
     * helpers here, such as loadUiClass, rely on that null.
     */
    public static String getMetaDataString(final Context ctx, final String name) {
        String value = null;
        try {
            ApplicationInfo ai = ctx
                .getPackageManager()
                .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(name);
        } catch (Exception e) {
            //ignore
        }

        Debugger.sv("MDH", "getString: " + name + ": " + value);
        return value;
    }

    /**
     * Defaults to false both for a missing key and for a failed lookup, so the two cases look the
     * same to callers.
     */
    public static boolean getMetaDataBoolean(final ESChatService ctx, final String name) {
        boolean value = false;
        try {
            ApplicationInfo ai = ctx
                .getPackageManager()
                .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getBoolean(name, false);
        } catch (Exception e) {
            //ignore
        }

        Debugger.i("MDH", "getBoolean: " + name + ": " + value);
        return value;
    }

    /**
     * Loads a drawable resource by id
     */
    public static Drawable getAppCompatDrawable(Context ctx, int resid) {
        // Delegates to AppCompat's internal resource manager rather than Context.getDrawable.
        return ResourceManagerInternal.get().getDrawable(ctx, resid);
    }

    /**
     * Returns a typeface whose weight is shifted by the system font-weight adjustment, or null
     * when no change applies. A null result means "keep the current typeface".
     */
    public static Typeface adjustTypefaceWeight(
        final android.content.res.Configuration configuration, final Typeface typeface
    ) {
        // Configuration.fontWeightAdjustment exists only from API 31.
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }

        final int fontWeightAdjustment = configuration.fontWeightAdjustment;

        // Integer.MAX_VALUE is the platform's undefined-adjustment value. A zero adjustment or a
        // null typeface also leaves nothing to do.
        if (
            (fontWeightAdjustment == Integer.MAX_VALUE) || (fontWeightAdjustment == 0) || (typeface == null)
        ) {
            return null;
        }

        // Example: weight 400 plus an adjustment of 300 gives 700. The sum is passed to
        // AppUtils.clampInt with the bounds 1 and 1000, the valid Typeface weight range. Italic
        // style is carried over.
        final int newWeight =
            AppUtils.clampInt(typeface.getWeight() + fontWeightAdjustment, 1, 1000);
        return Typeface.create(typeface, newWeight, typeface.isItalic());
    }

    public static String getPreferenceString(final Preference pref, final int id) {
        return pref.getContext().getString(id);
    }


    /**
     * Reserves icon space only while the preference has an icon, and calls the setter only when
     * the state actually differs.
     */
    public static void syncPreferenceIcon(final Preference pref) {
        final boolean hasIcon = pref.getIcon() != null;
        if (pref.isIconSpaceReserved() != hasIcon) {
            pref.setIconSpaceReserved(hasIcon);
        }
    }


    /**
     * Fills a ListPreference from pairs of (label string resource id, integer value). The values
     * are stored as their decimal strings, and the entry whose value equals currentValue is
     * selected.
     */
    public static void populateListPreference(
        final ListPreference list, final Context ctx, final int currentValue, final Pair<Integer, Integer>... values
    ) {
        final ArrayList<String> labelList = new ArrayList<>(values.length);
        for (final Pair<Integer, Integer> item : values) {
            labelList.add(ctx.getString(item.getFirst()));
        }
        final CharSequence[] labels = labelList.toArray(new String[0]);

        final ArrayList<String> valueList = new ArrayList<>(values.length);
        for (final Pair<Integer, Integer> item : values) {
            valueList.add(String.valueOf(item.getSecond()));
        }
        final CharSequence[] valuesAsCharSeq = valueList.toArray(new String[0]);

        list.setEntries(labels);
        list.setEntryValues(valuesAsCharSeq);


        Integer idx = null;

        // index of the current value
        for (int i = 0, lim = values.length; ; ++i) {
            if (i >= lim) {
                break;
            }
            if (values[i].getSecond() == currentValue) {
                idx = i;
                break;
            }
        }

        // default to the first entry
        if (idx == null || idx <= -1) {
            idx = 0;
        }

        list.setValueIndex(idx);
    }


    public static void applyDefaultSoftKeys(
        final SoftKeyManager uicd,
        Window window
    ) {
        uicd.setDefaultOrUiSoftKey(SoftKeyStates.DEFAULT, window);
    }

    /**
     * Sets the distance between baselines to lineHeight pixels. It adds the difference from the
     * font's own line height as extra spacing with a multiplier of 1.0.
     */
    public static void setLineHeight(final TextView view, final int lineHeight) {
        Utils.checkNonNegative(lineHeight);
        final int fontHeight = view.getPaint().getFontMetricsInt(null);
        if (lineHeight != fontHeight) {
            // Example: lineHeight 24 and a font height of 19 add 5 pixels. A lineHeight below the
            // font height gives a negative extra, which tightens the lines.
            view.setLineSpacing(lineHeight - fontHeight, 1.0F);
        }
    }

    public static void setDrawableTint(final Drawable drawable, final int tint) {
        DrawableCompat.setTint(drawable, tint);
    }

    /**
     * Shows a three-button error dialog whose title and message come from ErrorUiHelper for code
     * e. Its two action buttons call the listener through ActionInvoker with codes 1 and 2, and
     * the dialog is tagged "ERROR". The extra text x is used only in the log line.
     */
    public static void showErrorDialogWithEmailSupportAndQuit(
        final int e,
        final String x,
        final DialogHelper dialogFactory,
        final Context ctx,
        final ViewActions listener
    ) {
        Debugger.w("DU", "showDialogWithEmailSupportAndQuit: e=" + ErrorCode.getName(e) + ", x=" + x);
        final ErrorInfo errorInfo = ErrorUiHelper.getErrorInfo(ctx, e);

        final String errorMessage = ErrorUiHelper.getErrorMessage(ctx, e, false);

        final String emailSupport = ctx.getString(2131887092);
        final String cancel = ctx.getString(2131886593);
        DialogHelper.showThreeButtonDialog(
            dialogFactory,
            errorInfo.title,
            errorMessage,
            emailSupport, new ActionInvoker(listener, 1),
            cancel, new ActionInvoker(listener, 2),
            "ERROR",
            896
        );
    }

    /**
     * Same dialog as the quitting variant, but the first button runs ServiceStateLambda(3), the
     * second calls the listener with code 0, and the tag is supplied by the caller.
     */
    public static void showErrorDialogWithEmailSupport(
        final int e,
        final String x,
        final DialogHelper dialogFactory,
        final Context ctx,
        final ViewActions listener,
        final String tag
    ) {
        Debugger.w("DU", "showDialogWithEmailSupport: e=" + ErrorCode.getName(e) + ", x=" + x);
        final ErrorInfo errorInfo = ErrorUiHelper.getErrorInfo(ctx, e);


        final String errorMessage = ErrorUiHelper.getErrorMessage(ctx, e, false);

        final String emailSupport = ctx.getString(2131887092);
        final String cancel = ctx.getString(2131886593);
        DialogHelper.showThreeButtonDialog(
            dialogFactory,
            errorInfo.title, errorMessage, emailSupport, new ServiceStateLambda(3),
            cancel, new ActionInvoker(listener, 0),
            tag,
            896
        );
    }

    /** Returns COROUTINE_SUSPENDED when showing the snack bar suspends, otherwise the unit instance */
    public static Object handleErrorPopup(
        final int errorCode,
        final String errorMessage,
        final DialogHelper dialogFactory,
        final Context ctx,
        final ViewActions listener,
        final SnackBarUtil util,
        final View layout,
        final boolean dlg,
        kotlin.coroutines.Continuation $completion
    ) {
        // Dispatches on errorCode. Some codes always show a blocking dialog. Others show a dialog
        // when dlg is true, or otherwise a snack bar through util. Unlisted codes do nothing.
        Debugger.v("DU", "handleErrorPopups e=" + errorCode
            + " extra=" + errorMessage
            + " listener=" + listener
            + " util=" + util
            + " layout=" + layout
            + " dialog=" + dlg);
        UnitObject unitObject = UnitObject.INSTANCE;
        switch (errorCode) {
            case 1:
            case 2:
            case 23:
            case 48:
                showErrorDialogWithEmailSupportAndQuit(errorCode, errorMessage, dialogFactory, ctx, listener);
                return unitObject;

            case 11:
                // Error 11 is ignored only when its message is exactly "Core already running" and
                // the listener confirms the core is running; in every other case it gets the
                // quitting dialog.
                if ("Core already running".equals(errorMessage) && listener.isCoreRunning()) {
                    Debugger.w("DU", "Skip startup failure because core is running");
                    return unitObject;
                }

                showErrorDialogWithEmailSupportAndQuit(errorCode, errorMessage, dialogFactory, ctx, listener);
                return unitObject;

            case 9:
                showErrorDialogWithEmailSupport(
                    errorCode, errorMessage, dialogFactory, ctx, listener,
                    "TAG_CONFIG_UPDATE_FAILURE_TIMEOUT"
                );
                return unitObject;

            case 35:
            case 49:
                showErrorDialogWithEmailSupport(errorCode, errorMessage, dialogFactory, ctx, listener, "ERROR");
                return unitObject;

            case 58:
                Debugger.w("DU",
                    "showEmailSupportFailureDialog: e=" + ErrorCode.getName(errorCode) + ", x=" + errorMessage);
                dialogFactory.showOkDialog(
                    ctx.getString(2131886174),
                    ErrorUiHelper.getErrorMessage(ctx, errorCode, true),
                    ctx.getString(2131887092),
                    new ServiceStateLambda(3),
                    "EMAIL_SUPPORT_FAILURE"
                );
                return unitObject;

            case 4:
            case 19:
                // network offline: dialog or snack bar
                if (dlg) {
                    Integer integer = new Integer(errorCode);
                    Debugger.i("DU", "showNetworkOfflineDialog " + integer + " -1");
                    String message = com.bumptech.glide.d_2.u(ctx, integer);
                    if (message.length() > 0) {
                        DialogHelper.showInfoWithDefaults(
                            dialogFactory, null, message, "NETWORK_OFFLINE", ctx.getString(2131887092), 1);
                    }
                    return unitObject;
                }
                // With no SnackBarUtil, nothing is shown in snack bar mode.
                if (util != null) {
                    Integer integer2 = new Integer(errorCode);
                    ShowNetworkOfflineSnackBar event =
                        new ShowNetworkOfflineSnackBar(
                            integer2, layout, -1, ""
                        );

                    Object result = util.processSnackBarEvent(
                        event,
                        $completion
                    );
                    // Returning the suspension marker lets the coroutine machinery resume the
                    // caller after the snack bar completes; otherwise the method falls through to
                    // the unit result.
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                return unitObject;

            case 3:
            case 5:
            case 8:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 28:
            case 29:
            case 33:
            case 34:
            case 36:
            case 37:
            case 47:
            case 60:
                // These codes share one path: an info dialog in dialog mode, or an error snack bar
                // for layout when a SnackBarUtil is available.
                if (dlg) {
                    Debugger.i("DU", "showErrorDialog error=" + errorCode);
                    ErrorInfo errorInfo2 = ErrorUiHelper.getErrorInfo(ctx, errorCode);

                    String errorMessage2 = ErrorUiHelper.getErrorMessage(ctx, errorCode, false);
                    String ok2 = ctx.getString(2131887092);
                    dialogFactory.showInfo(errorInfo2.title, errorMessage2, "ERROR", ok2);

                } else if (util != null) {
                    Object result = util.processSnackBarEvent(
                        new ShowErrorSnackBar(layout, errorCode),
                        $completion
                    );
                    // Same suspension hand-off as the offline branch.
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                return unitObject;

            default:
                return unitObject;
        }
    }

    /**
     * Writes text as UTF-8, replacing the file's contents. The stream is closed on success and on
     * failure; on failure the original throwable is passed to closeQuietly and then rethrown.
     */
    public static void writeTextToFile(final File file, final String text)
        throws IOException {
        final Charset charset = kotlin.text.Charsets.UTF_8;

        FileOutputStream stream = new FileOutputStream(file);

        try {
            writeTextChunked(stream, text, charset);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Utils.closeQuietly(stream, th);
            }
        }

        Utils.closeQuietly(stream, null);
    }

    /**
     * Short strings are encoded in one call. Strings of 16384 chars or more are encoded through an
     * 8192-char buffer, so the whole byte array never has to exist at once.
     */
    public static void writeTextChunked(
        final FileOutputStream stream, final String text, final Charset charset) throws IOException {
        if (text.length() < 16384) {
            final byte[] bytes = text.getBytes(charset);
            stream.write(bytes);
            return;
        }

        // REPLACE substitutes bad input instead of throwing, which matches what String.getBytes
        // does on the short path.
        final CharsetEncoder encoder = charset.newEncoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);

        final int charBufferSize = 8192;
        final CharBuffer charBuffer = CharBuffer.allocate(charBufferSize);

        // Sized for the worst case of a full char buffer. Example: a maximum of 3 bytes per char
        // gives 24576 bytes, so one encode call can always drain the chunk.
        final int effectiveBufSize = charBufferSize * (int) Math.ceil(encoder.maxBytesPerChar());
        final ByteBuffer byteBuffer = ByteBuffer.allocate(effectiveBufSize);

        // number of characters carried over from the previous chunk
        int carried = 0;
        int end;
        for (int start = 0; start < text.length(); start = end) {
            // Each pass fills the buffer after any carried char. Example: 20000 chars with no
            // carry are read as 8192, 8192 and 3616.
            final int charsToEncode = Math.min(charBufferSize - carried, text.length() - start);
            end = start + charsToEncode;

            final char[] ca = charBuffer.array();
            // Copies into the backing array at offset carried, so a char kept at index 0 from the
            // previous pass stays in front.
            text.getChars(start, end, ca, carried);

            ((Buffer) charBuffer).limit(charsToEncode + carried);
            // Set before encoding, so that a leftover char below keeps its slot; it is reset to 0
            // when the chunk was fully consumed.
            carried = 1;
            // endOfInput is true only for the last chunk. Before that the encoder may leave a
            // trailing char, such as a high surrogate, unconsumed while it waits for the next
            // chunk.
            final CoderResult cr = encoder.encode(charBuffer, byteBuffer, end == text.length());
            // With the byte buffer sized for a full chunk, anything other than underflow, such as
            // overflow, is treated as an impossible state.
            if (!cr.isUnderflow()) {
                throw new IllegalStateException("Check failed.");
            }
            // Only the bytes produced by this pass are written, from 0 to the buffer's position.
            stream.write(byteBuffer.array(), 0, byteBuffer.position());


            if (charBuffer.position() != charBuffer.limit()) {
                // the last character was not encoded, keep it for the next chunk
                charBuffer.put(0, charBuffer.get());
            } else {
                carried = 0;
            }

            ((Buffer) charBuffer).clear();
            ((Buffer) byteBuffer).clear();
        }
    }

    /**
     * Reads the whole file as UTF-8 into one string, closing the reader on both paths and
     * rethrowing any failure after the close.
     */
    public static String readTextFromFile(final File file)
        throws IOException {
        final Charset charset = kotlin.text.Charsets.UTF_8;

        InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);

        String text;
        try {
            text = kotlin.io.TextStreamsKt.readText(reader);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Utils.closeQuietly(reader, th);
            }
        }

        Utils.closeQuietly(reader, null);
        return text;
    }

    /**
     * Returns a HashMap initial capacity that holds expectedSize entries without resizing at the
     * default 0.75 load factor.
     */
    public static int hashMapCapacityFor(final int expectedSize) {
        // Sizes below 3, including negatives, go through Utils.checkNonNegativeWithMessage before
        // the size plus one is returned; for example, 2 gives 3.
        if (expectedSize < 3) {
            Utils.checkNonNegativeWithMessage(expectedSize, "expectedSize");
            return expectedSize + 1;
        } else if (expectedSize < 0x40000000) /* 2^30 */ {
            // Example: 12 gives ceil(16.0) = 16, and 10 gives ceil(13.33) = 14.
            return (int) Math.ceil(expectedSize / 0.75);
        }
        // At 2^30 and above, dividing by 0.75 could exceed the int range, so the maximum int is
        // returned instead.
        return Integer.MAX_VALUE;
    }

    /**
     * Empty fragment lifecycle callbacks with the same signatures as
     * FragmentManager.FragmentLifecycleCallbacks methods; subclasses override only the ones they
     * need.
     */
    public void onFragmentPreAttached(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f, android.content.Context context) {
    }

    public void onFragmentCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
    }

    public void onFragmentActivityCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
    }

    public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f, View v) {
    }

    public void onFragmentStarted(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
    }
}
