/*
 * Gathers unrelated static helpers: RxJava shortcuts that treat a Callable source as a scalar,
 * lock-free emitters that share one wip counter and one AtomicThrowable per stream, argument and
 * null checks, location priority validation and naming, logging under the tag "a", animator
 * padding, edge-effect compatibility across API levels, Dagger activity injection, device and
 * feature probes, and close handling. The emitter helpers must all receive the same wip and error
 * objects for a stream, so that onNext and the terminal signal are never delivered at the same
 * time.
 */
package util;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.functions.ObjectHelper;

import androidx.savedstate.SavedStateRegistryOwner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.util.StringUtils;

import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP3P;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP5P;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

import androidx.core.widget.EdgeEffectCompat;

import io.reactivex.functions.Function;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;


import kotlin.jvm.internal.Intrinsics;

import app.reactive.Subscriber;

public abstract class Utils {

    /**
     * When candidate is a Callable, calls it synchronously: null completes the observer at once,
     * and a value is mapped to a CompletableSource and subscribed. A thrown error or a null
     * mapping result goes to onError after an empty onSubscribe. Returns true whenever candidate
     * is a Callable, so the caller skips its normal subscription, and false otherwise without
     * touching the observer.
     */
    public static boolean tryAsCompletable(Object candidate, Function mapper, CompletableObserver observer) {
        EmptyDisposable disposable = EmptyDisposable.INSTANCE;
        if (candidate instanceof Callable) {
            Callable callable = (Callable) candidate;
            CompletableSource source;
            try {
                Object value = callable.call();
                if (value != null) {
                    Object mapped = mapper.apply(value);
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null CompletableSource");
                    source = (CompletableSource) mapped;
                } else {
                    source = null;
                }
            } catch (Throwable th) {
                // Fatal JVM errors are rethrown here instead of being delivered to the observer.
                Exceptions.throwIfFatal(th);
                observer.onSubscribe(disposable);
                observer.onError(th);
                return true;
            }
            // The subscribe below casts to Completable, so a CompletableSource of another type
            // fails the cast.
            if (source == null) {
                observer.onSubscribe(disposable);
                observer.onComplete();
            } else {
                ((Completable) source).subscribe(observer);
            }
            return true;
        }
        return false;
    }

    /**
     * The same scalar shortcut as tryAsCompletable, but for a Maybe feeding an Observable
     * observer; EmptyDisposable.error and complete send onSubscribe before the terminal event.
     */
    public static boolean tryAsMaybe(Object candidate, Function mapper, Observer observer) {
        if (!(candidate instanceof Callable)) {
            return false;
        }
        Callable callable = (Callable) candidate;
        MaybeSource source;
        try {
            Object value = callable.call();
            if (value != null) {
                Object mapped = mapper.apply(value);
                ObjectHelper.requireNonNull(mapped, "The mapper returned a null MaybeSource");
                source = (MaybeSource) mapped;
            } else {
                source = null;
            }
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return true;
        }
        if (source == null) {
            EmptyDisposable.complete(observer);
            return true;
        }
        // The adapter turns the Maybe's success into onNext followed by onComplete on the
        // Observable observer.
        MaybeObserver maybeObserver = MaybeToObservable.create(observer);
        ((Maybe) source).subscribe(maybeObserver);
        return true;
    }

    /**
     * The same for a SingleSource; SingleToObservable.create likewise turns the single value into
     * onNext plus onComplete.
     */
    public static boolean tryAsSingle(Object candidate, Function mapper, Observer observer) {
        if (!(candidate instanceof Callable)) {
            return false;
        }
        Callable callable = (Callable) candidate;
        SingleSource source;
        try {
            Object value = callable.call();
            if (value != null) {
                Object mapped = mapper.apply(value);
                ObjectHelper.requireNonNull(mapped, "The mapper returned a null SingleSource");
                source = (SingleSource) mapped;
            } else {
                source = null;
            }
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return true;
        }
        if (source == null) {
            EmptyDisposable.complete(observer);
            return true;
        }
        source.subscribe(SingleToObservable.create(observer));
        return true;
    }

    public abstract void onPriority(int i);

    public abstract void onTypefaceChanged(Typeface typeface, boolean z);

    /**
     * Accepts only 100, 102, 104 and 105; for 101, valid stays false and checkArgument throws
     * IllegalArgumentException with "priority 101 must be a Priority.PRIORITY_* constant".
     */
    public static void validatePriority(int priority) {
        boolean valid = true;
        if (priority != 100 && priority != 102 && priority != 104) {
            if (priority == 105) {
                priority = 105;
            } else {
                valid = false;
            }
        }
        com.google.android.gms.common.internal.Preconditions.checkArgument(valid, "priority %d must be a Priority.PRIORITY_* constant", priority);
    }

    /**
     * Accepts the same four codes as validatePriority: 100 gives HIGH_ACCURACY, 102
     * BALANCED_POWER_ACCURACY, 104 LOW_POWER and 105 PASSIVE; any other value throws
     * IllegalArgumentException with no message.
     */
    public static String priorityName(int priority) {
        String name;
        if(priority != 100) {
            if(priority != 102) {
                if(priority != 104) {
                    if(priority != 105) {
                        throw new IllegalArgumentException();
                    }
                    name = "PASSIVE";
                }
                else {
                    name = "LOW_POWER";
                }
            }
            else {
                name = "BALANCED_POWER_ACCURACY";
            }
        }
        else {
            name = "HIGH_ACCURACY";
        }
        return name;
    }

    public static void checkNotNullWithMessage(String errorMessage, Object reference) {
        if(reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * The key is checked first, so an entry with both parts null reports the null-key message.
     */
    public static void checkEntry(Object key, Object value) {
        if(key == null) {
            throw new NullPointerException(StringUtils.concatWithObject("null key in entry: null=", value));
        }
        if(value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /**
     * Zero passes; only negative values throw.
     */
    public static void checkNonNegative(int value) {
        if(value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message carries the name and value, so name "count" with -1 gives "count cannot be
     * negative but was: -1".
     */
    public static void checkNonNegativeWithMessage(int i, String str) {
        if(i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    /**
     * The message comes before the condition in the parameter order.
     */
    public static void checkArgument(String errorMessage, boolean expression) {
        if(!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * All the log helpers below write under the single tag "a" and reject a null msg through
     * Intrinsics.
     */
    public static void logWarn(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.w("a", msg);
    }

    public static void logWarnWithError(String msg, Throwable th) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.w("a", msg, th);
    }

    public static void logInfo(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.i("a", msg);
    }

    /** The device runs restricted (UiTunables' "restricted" tunable): the D-pad permission actions stay off. */
    public static final boolean isRestrictedDevice() {
        return app.tunables.UiTunables.isRestrictedDevice();
    }

    /**
     * Also rejects a null throwable, reported under the parameter name tr.
     */
    public static void logError(String msg, Throwable th) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(th, "tr");
        Log.e("a", msg, th);
    }

    public static void logTagged(int level, String tag, String message) {
        StringUtils.infoWithInt(level, tag, message);
    }

    public static void logFlagged(String name, String message, boolean flag) {
        TextHelpers.debugInfoBoolean(name, message, flag);
    }

    /**
     * If the error holder is already terminated, t cannot be stored and goes to onError. Only the
     * caller that moves wip from 0 emits onError. While an onNext is running, the emitter delivers
     * the error when it finishes.
     */
    public static void addErrorSubscriber(Subscriber subscriber, Throwable t, AtomicInteger wip, AtomicThrowable error) {
        if(!ExceptionHelper.addThrowable(error, t)) {
            RxJavaPlugins.onError(t);
            return;
        }
        // getAndIncrement returning 0 means no onNext is running and no terminal was sent; the
        // increment also leaves wip above 0, so every later emitNext call sees a nonzero counter
        // and drops its value.
        if(wip.getAndIncrement() == 0) {
            // terminate returns the stored error and marks the holder terminated, so later
            // addThrowable calls fail.
            subscriber.onError(ExceptionHelper.terminate(error));
        }
    }

    /**
     * Same protocol as addErrorSubscriber, for an Observer.
     */
    public static void addErrorObserver(Observer observer, Throwable t, AtomicInteger wip, AtomicThrowable error) {
        if(!ExceptionHelper.addThrowable(error, t)) {
            RxJavaPlugins.onError(t);
            return;
        }
        if(wip.getAndIncrement() == 0) {
            observer.onError(ExceptionHelper.terminate(error));
        }
    }

    /**
     * Completion path: the first caller to move wip from 0 sends onError if an error was stored,
     * otherwise onComplete; a caller arriving while onNext runs only increments wip and leaves
     * delivery to emitNextSubscriber.
     */
    public static void drainTerminalSubscriber(Subscriber subscriber, AtomicInteger wip, AtomicThrowable error) {
        if(wip.getAndIncrement() == 0) {
            Throwable throwable = ExceptionHelper.terminate(error);
            if(throwable != null) {
                subscriber.onError(throwable);
            }
            else {
                subscriber.onComplete();
            }
        }
    }

    public static void drainTerminalObserver(Observer observer, AtomicInteger wip, AtomicThrowable error) {
        if(wip.getAndIncrement() == 0) {
            Throwable throwable = ExceptionHelper.terminate(error);
            if(throwable != null) {
                observer.onError(throwable);
            }
            else {
                observer.onComplete();
            }
        }
    }

    public static void emitNextSubscriber(Subscriber subscriber, Object value, AtomicInteger wip, AtomicThrowable error) {
        // Emits only when wip moves from 0 to 1; a value offered while another onNext or a
        // terminal is in progress is dropped, not queued.
        if(wip.get() == 0 && wip.compareAndSet(0, 1)) {
            subscriber.onNext(value);
            // A nonzero result means a terminal call arrived during onNext: wip went from 1 to 2,
            // that call skipped delivery, the decrement leaves 1, and this thread sends the
            // terminal. With no terminal call, wip returns to 0.
            if(wip.decrementAndGet() != 0) {
                Throwable throwable = ExceptionHelper.terminate(error);
                if(throwable != null) {
                    subscriber.onError(throwable);
                }
                else {
                    subscriber.onComplete();
                }
            }
        }
    }

    /**
     * Observer twin of emitNextSubscriber, with the same wip protocol.
     */
    public static void emitNextObserver(Observer observer, Object value, AtomicInteger wip, AtomicThrowable error) {
        if(wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(value);
            if(wip.decrementAndGet() != 0) {
                Throwable throwable = ExceptionHelper.terminate(error);
                if(throwable != null) {
                    observer.onError(throwable);
                }
                else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Pads the set to the end of its latest child: with child A at delay 100 and duration 300 and
     * child B at delay 0 and duration 250, maxEndTime is 400. The padding is inserted at index 0
     * of the caller's list, so that list is changed; an empty list yields padding of duration 0.
     */
    public static void playTogetherPadded(AnimatorSet animatorSet, ArrayList animators) {
        long maxEndTime;
        int size = animators.size();
        maxEndTime = 0L;
        int i = 0;
        while(i < size) {
            Object item = animators.get(i);
            Animator anim = (Animator)item;
            maxEndTime = Math.max(maxEndTime, anim.getStartDelay() + anim.getDuration());
            ++i;
        }
        // An empty animator spanning the longest child keeps the set's total duration.
        ValueAnimator padding = ValueAnimator.ofInt(new int[]{0, 0});
        padding.setDuration(maxEndTime);
        animators.add(0, ((Animator)padding));
        animatorSet.playTogether(animators);
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        float distance;
        // 0x1F is API level 31; older releases report no stretch distance, so 0 is returned.
        if(Build.VERSION.SDK_INT >= 0x1F) {
            return EdgeEffectCompat.getDistance(edgeEffect);
        }
        distance = 0.0f;
        return distance;
    }

    /**
     * On API 31 and later returns the distance the effect consumed; on earlier releases onPull is
     * applied and the whole deltaDistance is reported as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if(Build.VERSION.SDK_INT >= 0x1F) {
            return EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * The Application must implement HasAndroidInjector and return a non-null
     * DispatchingAndroidInjector; otherwise the call ends in a RuntimeException naming the class,
     * a NullPointerException from Preconditions, or a failed cast.
     */
    public static void injectActivity(androidx.appcompat.app.AppCompatActivity activity) {
        Application application = activity.getApplication();
        if(!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(application.getClass().getCanonicalName() + " does not implement " +
                    HasAndroidInjector.class.getCanonicalName());
        }
        HasAndroidInjector dependencyInjector = (HasAndroidInjector)application;
        AndroidInjector injector = dependencyInjector.androidInjector();
        Object ref = dependencyInjector.getClass();
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", ref);
        DispatchingAndroidInjector dispatchingActivityInjector = (DispatchingAndroidInjector)injector;
        dispatchingActivityInjector.inject(activity);
    }

    /**
     * True only when the current platform tunables object is an instance of one of the three
     * listed platform classes.
     */
    public static final boolean isSonimOrKyocera() {
        PlatformTunables tunables = PlatformTunablesHelper.tunables();
        return tunables instanceof SonimXP3P || tunables instanceof SonimXP5P || tunables instanceof KyoceraE4831;
    }

    /**
     * Returns the negation of hasChannelModeFeature only when the service is bound and both the
     * binder and its chat manager exist; any missing link gives false. For example, a bound
     * service whose call manager has the feature yields false.
     */
    public static final boolean isFeatureEnabled() {
        Boolean enabled = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager manager = binder.service.chatManager;
                if (manager != null) {
                    enabled = Boolean.valueOf(!manager.callManager.hasChannelModeFeature());
                }
            }
        }
        if (enabled != null) {
            return enabled.booleanValue();
        }
        return false;
    }

    public static final void setViewTag(View view, SavedStateRegistryOwner tag) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(2131297390, tag);
    }

    /**
     * Reads attrId from the style android.R.style.Animation_Activity and returns the resource id
     * it names, or -1 when the attribute is absent; the TypedArray is recycled before returning.
     */
    public static int resolveResourceId(Context ctx, int attrId) {
        TypedArray array = ctx.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attrId});
        int id = array.getResourceId(0, -1);
        array.recycle();
        return id;
    }

    /**
     * Closes after a block that may have failed. With no earlier error c, an IOException from
     * close is rethrown unchecked. With c set, any close error is added to c as suppressed and
     * swallowed, so c stays the primary failure. A null closeable does nothing.
     */
    public static final void closeQuietly(Closeable closeable, Throwable c) {
        if (closeable == null) {
            return;
        }
        if (c == null) {
            try {
                closeable.close();
            }
            catch (IOException e) {
                throw sneakyThrow(e);
            }
            return;
        }
        try {
            closeable.close();
        }
        catch (Throwable th) {
            kotlin.ExceptionsKt.addSuppressed(c, th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so the original exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
