/*
 * Library code that R8 merged into AppHelpers as static helpers, moved here out of the app class:
 * appcompat's themed drawable loading (ContextThemeWrapper + ResourceManagerInternal fallback:
 * getThemedDrawable, loadDrawableWithFallback, vectorDrawablesEnabled), Play Services'
 * TaskUtil.setResultOrApiException (onStatusResult), RxJava's QueueDrainHelper (checkDrainDone,
 * drainBasicQueue, drainWithRequests, drainScheduledDeque) and ACRA's ConfigUtils
 * (requireSchedulerConfiguration, findConfiguration: only the left-out JobSchedulerConfig calls it).
 * Nothing in the app reaches them (the libraries run their own code); the file is left out of the build.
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
import app.color.AudioPathAdapter;
import app.color.JobKey;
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
import callbacks.StatusCallback;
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
import drain.ActScope;
import androidx.core.graphics.drawable.DrawableCompat;
import icons.IconResolver;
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
import org.acra.config.SchedulerConfiguration;
import permission.PermissionHelper;
import queues.SupportContext;
import subscribers.AdhocInvite;
import tasks.InitContext;
import themes.ThemedContextWrapper;
import util.Utils;
import viewmodels.CallDetailViewModel;

/**
 * Holds only static helpers and cannot be instantiated directly; its only state is the
 * vectorDrawablesEnabled flag, which all threads share.
 */
abstract class AppHelpersLibraryParts {
    /**
     * Volatile, so that when one thread sets it to false after a NoClassDefFoundError, other
     * threads see it; nothing here sets it back to true, so the themed path then stays off.
     */
    public static volatile boolean vectorDrawablesEnabled = true;

    /**
     * With a theme, the drawable is loaded through a wrapper context that carries that theme and
     * its resources' configuration; with a null theme, ctx is used unchanged.
     */
    public static Drawable getThemedDrawable(Context ctx, int drawableId, Resources.Theme theme) {
        if (theme != null) {
            final ThemedContextWrapper wrappedCtx = new ThemedContextWrapper(ctx);
            wrappedCtx.theme = theme;
            wrappedCtx.applyConfiguration(theme.getResources().getConfiguration());
            ctx = wrappedCtx;
        }
        return getAppCompatDrawable(ctx, drawableId);
    }

    /**
     * Tries the themed path first and falls back to AudioPathAdapter.loadDrawable with themedCtx's
     * resources; ctx is used only to compare package names.
     */
    public static Drawable loadDrawableWithFallback(
        Context ctx,
        Context themedCtx,
        int resId,
        Resources.Theme theme
    ) {
        try {
            // When the flag is false, the try block does nothing and control goes straight to the
            // fallback below.
            if (vectorDrawablesEnabled) {
                return getThemedDrawable(themedCtx, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            // A missing class turns the themed path off for all later calls; this call then
            // continues to the fallback.
            vectorDrawablesEnabled = false;
        } catch (IllegalStateException e) {
            // only a drawable of another package is loaded without the theme
            if (ctx.getPackageName().equals(themedCtx.getPackageName())) {
                throw e;
            } else {
                return IconResolver.resolveDrawable(themedCtx, resId);
            }
        } catch (Resources.NotFoundException ignored) {}
        // Without a caller theme, the fallback uses themedCtx's own theme.
        if (theme == null) {
            theme = themedCtx.getTheme();
        }
        final Resources resources = themedCtx.getResources();
        final ThreadLocal threadLocal = JobKey.threadLocal;
        return AudioPathAdapter.loadDrawable(resources, resId, theme);
    }

    /**
     * A status code of zero or below counts as success and calls onSuccess; a positive code
     * completes the callback's task with an exception instead.
     */
    public static void onStatusResult(
        final Status status,
        final StatusCallback cb
    ) {
        if (status.getStatusCode() <= 0) {
            cb.onSuccess();
        } else {
            final ApiException ex;
            // A status that carries a resolution becomes a ResolvableApiException, which lets the
            // receiver start that resolution; other statuses become a plain ApiException.
            if (status.hasResolution()) {
                ex = new ResolvableApiException(status);
            } else {
                ex = new ApiException(status);
            }
            final MediaSessionHolder task = cb.holder;
            // The completion fields are set while holding task.lock, and the listeners are flushed
            // only after the lock is released.
            synchronized (task.lock) {
                task.checkNotComplete();
                task.complete = true;
                task.exception = ex;
            }
            ((InitContext) task.listeners).flush(task);
        }
    }

    /**
     * Returns true when draining must stop: on cancel, which clears the queue and disposes the
     * resource, or once done with an error (onError) or done with an empty queue (onComplete). It
     * returns false in all other cases, including done with items still queued, so those items are
     * still delivered.
     */
    public static boolean checkDrainDone(
        boolean done,
        boolean empty,
        SerializedObserver s,
        SupportContext q,
        DisposableHandle resource,
        ActScope qd
    ) {
        if (qd.cancelled) {
            q.clear();
            resource.dispose();
            return true;
        } else {
            if (done) {
                final Throwable ex = qd.error;
                // A stored error takes priority: the queue is cleared and the error is sent even
                // if values remain.
                if (ex != null) {
                    q.clear();
                    if (resource != null) {
                        resource.dispose();
                    }
                    s.onError(ex);
                    return true;
                }

                if (empty) {
                    if (resource != null) {
                        resource.dispose();
                    }
                    s.onComplete();
                    return true;
                }
            }
            return false;
        }
    }

    public static void drainBasicQueue(
        io.reactivex.internal.queue.a_2 q,
        SerializedObserver s,
        DisposableHandle resource,
        ActScope qd
    ) {
        // missed is the number of drain requests this pass accounts for. For example, with wip at
        // 3 and missed at 1, addAndGet leaves 2, so the loop runs again with missed set to 2; it
        // returns only when the result reaches 0.
        int missed = 1;
        while (!checkDrainDone(qd.done, q.isEmpty(), s, q, resource, qd)) {
            while (true) {
                // done is read before poll, so a null poll with done already true means no value
                // can follow, and completing is safe.
                boolean d = qd.done;
                Object v = q.poll();
                boolean empty = v == null;
                if (checkDrainDone(d, empty, s, q, resource, qd)) {
                    return;
                }

                if (empty) {
                    missed = qd.wip.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                    // break goes back to the outer check, which tests done and emptiness again
                    // before more values are drained.
                    break;
                }

                qd.accept(s, v);
            }
        }
    }

    /**
     * Like drainBasicQueue, but it also honours requested: a value is emitted only while requested
     * is non-zero, and a value found with zero requests ends the stream with
     * MissingBackpressureException.
     */
    public static void drainWithRequests(
        io.reactivex.internal.queue.a_2 q,
        AdhocInvite s,
        DisposableHandle resource,
        CallDetailViewModel qd
    ) {
        int missed = 1;

        while (true) {
            boolean d = qd.done;
            Object v = q.poll();
            boolean empty = v == null;
            // On cancel the queue is cleared and the loop is left; the resource is disposed after
            // the loop.
            if (qd.cancelled) {
                q.clear();
                break;
            }

            if (d) {
                final Throwable ex = qd.error;
                if (ex != null) {
                    q.clear();
                    s.onError(ex);
                    break;
                }

                if (empty) {
                    s.onComplete();
                    break;
                }
            }

            // With nothing to emit, wip is lowered by missed; the method returns at zero,
            // otherwise it polls again with the new missed count.
            if (empty) {
                missed = qd.wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
                continue;
            }

            long r = qd.requested.get();

            if (r != 0L) {
                final boolean print = qd.tryEmit(s, v);
                if (print) {
                    // Long.MAX_VALUE means unbounded demand, so nothing is counted down; any other
                    // demand drops by one for each value that tryEmit accepts.
                    if (r != Long.MAX_VALUE) {
                        qd.produced(1L);
                    }
                }
                // The loop continues whether tryEmit accepted the value or not.
                continue;
            }

            // Zero requests with a value in hand: the queue is cleared, the resource disposed and
            // the error sent, and return skips the dispose after the loop.
            q.clear();
            if (resource != null) {
                resource.dispose();
            }

            s.onError(new MissingBackpressureException("Could not emit value due to lack of requests."));
            return;
        }

        // Reached by break after cancel, error or completion.
        if (resource != null) {
            resource.dispose();
        }
    }

    /**
     * Emits queued values while the low 63 bits of emitted are below those of fusionMode, with the
     * top bit carried along unchanged. For example, fusionMode MIN_VALUE|2 starts emitted at
     * MIN_VALUE and emits two values; if requested still holds MIN_VALUE|2, subtracting 2 leaves
     * low bits 0 and the method returns false. It returns true after disposal or onComplete.
     */
    public static boolean drainScheduledDeque(
        long fusionMode,
        io.reactivex.FlowableSubscriber child,
        ArrayDeque queue,
        AtomicLong requested,
        BooleanSupplier dis
    ) {
        long emitted = fusionMode & Long.MIN_VALUE;
        while (true) {
            if (emitted != fusionMode) {
                boolean isDisposed;
                try {
                    // A dispose check that throws counts as disposed, once throwIfFatal has
                    // rethrown any fatal error.
                    isDisposed = dis.getAsBoolean();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    isDisposed = true;
                }

                if (isDisposed) {
                    return true;
                }

                Object v = queue.poll();
                // An empty poll part-way through a batch completes the child and ends the drain.
                if (v == null) {
                    child.onComplete();
                    return true;
                }

                child.onNext(v);
                ++emitted;
                continue;
            }

            boolean isDisposed;
            try {
                isDisposed = dis.getAsBoolean();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                isDisposed = true;
            }

            if (isDisposed) {
                return true;
            }

            // At the end of a batch, an empty queue also completes the child.
            if (queue.isEmpty()) {
                child.onComplete();
                return true;
            }

            fusionMode = requested.get();
            // If requested changed meanwhile, emitted keeps its count and the loop emits up to the
            // new value; only when no new requests came in is the emitted count subtracted from
            // requested.
            if (fusionMode == emitted) {
                fusionMode = requested.addAndGet(-(emitted & Long.MAX_VALUE));
                if ((fusionMode & Long.MAX_VALUE) == 0L) {
                    return false;
                }
                // A non-zero remainder, from requests added between the get and the subtraction,
                // starts a new count from the top bit alone.
                emitted = fusionMode & Long.MIN_VALUE;
            }
        }
    }

    /**
     * Throws IllegalArgumentException naming SchedulerConfiguration when no plugin configuration
     * has that type, so it never returns null.
     */
    public static final Configuration requireSchedulerConfiguration(
        final CoreConfiguration configuration
    ) {
        final Class schedulerConfigurationClass = SchedulerConfiguration.class;
        final Configuration schedulerConfiguration = findConfiguration(configuration, schedulerConfigurationClass);
        if (schedulerConfiguration == null) {
            throw new IllegalArgumentException(schedulerConfigurationClass.getName() + " is no registered configuration");
        }
        return schedulerConfiguration;
    }

    public static final Configuration findConfiguration(final CoreConfiguration coreConfiguration, final Class c) {
        final ErrorReporter reporter = ErrorReporterHolder.reporter;
        // The first plugin configuration whose class is c or a subclass of c is returned; null
        // means none matched, which includes an empty list.
        for (Configuration configuration : coreConfiguration.getPluginConfigurations()) {
            final ErrorReporter loopReporter = ErrorReporterHolder.reporter;
            if (c.isAssignableFrom(configuration.getClass())) {
                return configuration;
            }
        }
        return null;
    }
}
