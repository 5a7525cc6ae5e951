/*
 * Library code that R8 merged into TypedAdapter as further "kinds" of it, moved here out of the
 * app class: MediaBrowserCompat's service binder (sendMessage), Play Services Tasks/location
 * internals (onTaskComplete, failPending with ApiException, the requestLocationUpdates binder call
 * in accept, Objects.ToStringHelper: the kind 17 constructor, appendParam, toString), emoji2's
 * glyph span callback (handleGlyph, getSpannableText), core's font request callback
 * (onTypefaceResult), appcompat's action-mode callback wrapper (finishActionMode,
 * onPrepareActionMode), WindowInsetsAnimationCompat.BoundsCompat's toString (kind 4), RxJava's
 * CompletableObserver internals (onComplete/onError/onSubscribe) and Tink's SharedPrefKeysetReader
 * (the kind 28 constructor, readKeyset), MediaControllerCompat's API 21 controller (the kind 3
 * constructor) and Play Services' Api descriptor (the kind 10 constructor). Nothing in the app
 * reaches them (the libraries run their own code); the file is left out of the build.
 */
package app.dispatch2;

import completion.ClientCall;
import app.telemetry.ViewUtils;
import com.milalia.eptt.android.service.ESChatService;
import java.util.Collections;
import java.util.HashSet;
import emoji.EmojiCallback;
import functions.PairConsumer;
import keys.CompletionListener;
import app.call.dispatch.AbstractCallEventDispatcher;
import app.util.StringUtils;
import actionmode.ActionModeHandle;
import actionmode.ActionModeWrapper;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;
import appcompat.FadeListener;
import appcompat.Navigator;
import audio.MediaSessionHolder;
import binder.RemoteProxy;
import callbacks.FailureRunnable;
import checks.Checks;
import collection.ArrayMap;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.LocationRequest;
import completion.CompletionSource;
import emoji.GlyphNode;
import emoji.GlyphSpan;
import emoji.SpannableWrapper;
import features.LocationFeatures;
import fonts.FontCallback;
import functions.Function2;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import location.LocationClient;
import location.LocationServiceProxy;
import location.ParcelWriter;
import location.ResultCallbackBinder;
import location.StatusCallbackBinder;
import menu.MenuItemKey;
import menu.MenuWrapper;
import predicates.ErrorFilter;
import runnables.DispatchRunnable;
import viewcompat.AudioPathWidgetBinding;
import viewcompat.ViewAnimator;
import viewcompat.ViewCompat;

/**
 * One object whose two untyped fields, first and second, take a different meaning for each kind
 * and for each constructor. The methods cast them to the types their role needs. A method called
 * on an object built for another role therefore fails with ClassCastException at its first cast.
 */
final class TypedAdapterLibraryParts implements ClientCall, PairConsumer, io.reactivex.CompletableObserver, CompletionListener, EmojiCallback {
    /**
     * Set once by the constructor. accept, toString, onComplete, onError and onSubscribe branch on
     * it, while the other methods assume the fields already hold what they expect.
     */
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Kind 17 holds the described object in second and starts first as an empty list. appendParam
     * fills that list and toString joins it.
     */
    public TypedAdapterLibraryParts(Object target) {
        this.kind = 17;
        Checks.checkNotNull(target);
        this.second = target;
        this.first = new ArrayList<>();
    }

    /**
     * Takes a Message from the platform pool and fills it with the code n, the bundle as data and
     * messenger as the reply target. It then sends the message through the Messenger in first. If
     * the receiving process is gone, the RemoteException reaches the caller.
     */
    public void sendMessage(int n, Bundle bundle, Messenger messenger) throws RemoteException {
        Message object = Message.obtain();
        object.what = n;
        object.arg1 = 1;
        object.setData(bundle);
        object.replyTo = messenger;
        ((Messenger)this.first).send((Message)object);
    }

    /**
     * Removes the completion source in first from the map kept in the second field of the
     * TypedAdapter held in second, so the finished task is no longer tracked. The holder argument
     * is not read.
     */
    @Override
    public void onTaskComplete(MediaSessionHolder mediaSessionHolder) {
        ((Map)((TypedAdapter)this.second).second).remove((CompletionSource)this.first);
    }

    @Override
    public boolean handleGlyph(CharSequence charSequence, int n, int n2, GlyphNode glyphNode) {
        // A node with flag bit 4 set gets no span. Both this path and the span path return true.
        if ((glyphNode.flags & 4) > 0) {
            return true;
        }
        // The wrapper is made only while first is still null, so later glyphs of the same text add
        // their spans to that one wrapper. A Spannable input is wrapped as it is; any other
        // CharSequence is copied into a SpannableString first.
        if (this.first == null) {
            this.first = new SpannableWrapper(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((com.google.gson.internal.b_2)this.second).getClass();
        // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ((SpannableWrapper)this.first).setSpan(new GlyphSpan(glyphNode), n, n2, 33);
        return true;
    }

    /**
     * Keeps insertion order, and a null value prints as "null". For example, appendParam("id", 7)
     * then appendParam("name", null) makes toString give "Foo{id=7, name=null}", where Foo is the
     * simple class name of second.
     */
    public void appendParam(String str, Object obj) {
        ((ArrayList)this.first).add(str + "=" + obj);
    }

    /**
     * Runs in a fixed order. The wrapped callback first hears onDestroyActionMode with the wrapper
     * for this handle. Then the pending popup is cancelled and the view fades out. Finally the
     * mode is cleared, insets are requested again and the back callback is refreshed.
     */
    public void finishActionMode(ActionModeHandle actionModeHandle) {
           AbstractCallEventDispatcher abstractCallEventDispatcher = (AbstractCallEventDispatcher)this.first;
           ActionModeWrapper actionModeWrapper = abstractCallEventDispatcher.getActionModeWrapper(actionModeHandle);
           ((ActionMode.Callback)abstractCallEventDispatcher.callback).onDestroyActionMode(actionModeWrapper);
           Navigator navigator = (Navigator)this.second;
        // Removing the posted show runnable keeps the popup from appearing after the mode has
        // already ended.
        if (navigator.actionModePopup != null) {
            navigator.window.getDecorView().removeCallbacks(navigator.showActionModePopup);
        }
        // fade the action mode view out
        if (navigator.actionModeView != null) {
            // Cancels an earlier fade so two animators do not both drive alpha. The new animator
            // is kept in fadeAnim so the next call can cancel it, and FadeListener kind 2 receives
            // this object.
            ViewAnimator fadeAnim = navigator.fadeAnim;
            if (fadeAnim != null) {
                fadeAnim.cancel();
            }
            ViewAnimator animator = ViewCompat.animate(navigator.actionModeView);
            animator.alpha(0.0F);
            navigator.fadeAnim = animator;
            animator.setListener(new FadeListener(2, this));
        }
        navigator.actionMode = null;
        ViewGroup viewGroup = navigator.subDecor;
        WeakHashMap animators = ViewCompat.viewAnimators;
        AudioPathWidgetBinding.requestApplyInsets(viewGroup);
        navigator.refreshBackCallback();
    }

    /**
     * Requests insets on the sub-decor before anything else. It then maps the handle to its
     * wrapper and the menu key to a cached MenuWrapper, and returns the wrapped callback's answer.
     */
    public boolean onPrepareActionMode(ActionModeHandle actionModeHandle, MenuItemKey menuKey) {
           ViewGroup subDecor = ((Navigator)this.second).subDecor;
        WeakHashMap animators = ViewCompat.viewAnimators;
        AudioPathWidgetBinding.requestApplyInsets(subDecor);
        AbstractCallEventDispatcher abstractCallEventDispatcher = (AbstractCallEventDispatcher)this.first;
        ActionModeWrapper actionModeWrapper = abstractCallEventDispatcher.getActionModeWrapper(actionModeHandle);
        ArrayMap menus = (ArrayMap)abstractCallEventDispatcher.menus;
        // wrap the menu once and reuse the wrapper afterwards
        Menu menu = (Menu)menus.getOrDefault(menuKey, null);
        if (menu == null) {
            menu = new MenuWrapper((Context)abstractCallEventDispatcher.context, menuKey);
            menus.put(menuKey, menu);
        }
        return ((ActionMode.Callback)abstractCallEventDispatcher.callback).onPrepareActionMode(actionModeWrapper, menu);
    }

    /**
     * Result code 0 posts the typeface to the callback through DispatchRunnable kind 2. Any other
     * code posts a FailureRunnable carrying that code. Either way the callback runs on the
     * handler's thread, not the caller's.
     */
    public void onTypefaceResult(FontResult result) {
        int resultCode = result.resultCode;
        Handler handler = (Handler)this.second;
        FontCallback callback = (FontCallback)this.first;
        if (resultCode == 0) {
            handler.post(new DispatchRunnable(2, callback, result.typeface, false));
        } else {
            handler.post(new FailureRunnable(callback, resultCode, 1));
        }
    }

    @Override
    public void accept(Object object, Object object2) {
        switch (this.kind) {
            // Kind 21 stores, for each element, the key made by the function in second and the
            // value made by the function in first. A repeated key overwrites the earlier value
            // through Map.put.
            case 21:
                ((Map)object).put(((Function2)this.second).apply(object2), ((Function2)this.first).apply(object2));
                break;
            // Sends a location-updates request for the pending intent in first and the request in
            // second to the remote service. The completion source is finished later by the binder
            // callback written into the parcel.
            default:
                CompletionSource completionSource = (CompletionSource)object2;
                LocationClient client = (LocationClient)object;
                // The feature check picks the call. With the feature, the request and the wrapped
                // pending intent go out directly under one transaction code. Without it, they are
                // packed into a larger wrapper with a tag and sent under another code.
                boolean hasFeature = client.hasFeature(LocationFeatures.requestUpdates);
                PendingIntent pendingIntent = (PendingIntent)this.first;
                LocationRequest request = (LocationRequest)this.second;
                if (hasFeature) {
                    RemoteProxy proxy = (LocationServiceProxy)client.getService();
                    zzee zzee1 = new zzee(3, null, null, pendingIntent, null);
                    StatusCallbackBinder callback = new StatusCallbackBinder(completionSource);
                    // The remote side reads the parcel in the order it is written: interface
                    // token, then the typed objects, then the callback binder.
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.descriptor);
                    ParcelWriter.writeTyped(parcel, zzee1);
                    ParcelWriter.writeTyped(parcel, request);
                    parcel.writeStrongBinder(callback);
                    proxy.transact(parcel, 88);
                } else {
                    RemoteProxy proxy = (LocationServiceProxy)client.getService();
                    zzeg zzeg1 = new zzeg(request, null, false, false, false, false, Long.MAX_VALUE);
                    ResultCallbackBinder callback = new ResultCallbackBinder(completionSource);
                    int hashCode = pendingIntent.hashCode();
                    // The builder is sized as the length of the hash's digits plus 14, the length
                    // of "PendingIntent@". A hash code of 12345 gives "PendingIntent@12345" with a
                    // capacity of 19.
                    String tag = new StringBuilder(String.valueOf(hashCode).length() + 14).append("PendingIntent@").append(hashCode).toString();
                    zzei zzei1 = new zzei(1, zzeg1, null, null, pendingIntent, callback, tag);
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.descriptor);
                    ParcelWriter.writeTyped(parcel, zzei1);
                    proxy.transact(parcel, 59);
                }
                break;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            // Uses each field's own toString, so nulls print as "null", as in "Bounds{lower=null
            // upper=null}".
            case 4:
                StringBuilder builder = new StringBuilder();
                builder.append("Bounds{lower=");
                builder.append(this.first);
                builder.append(" upper=");
                builder.append(this.second);
                builder.append("}");
                return builder.toString();
            // Starts with the simple class name of second and separates entries with ", ", adding
            // none after the last one because of the i < size - 1 check. Two entries give
            // "Foo{a=1, b=2}", and an empty list gives "Foo{}".
            case 17:
                StringBuilder builder2 = new StringBuilder(100);
                builder2.append(this.second.getClass().getSimpleName());
                builder2.append('{');
                int size = ((ArrayList) this.first).size();
                for (int i = 0; i < size; i++) {
                    builder2.append((String) ((ArrayList) this.first).get(i));
                    if (i < size - 1) {
                        builder2.append(", ");
                    }
                }
                builder2.append('}');
                return builder2.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            // Kind 23 forwards completion to the observer in second; every other kind forwards it
            // to the observer in first.
            case 23:
                ((io.reactivex.CompletableObserver) this.second).onComplete();
                break;
            default:
                ((io.reactivex.CompletableObserver) this.first).onComplete();
                break;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            // Kind 23 passes the error on unchanged to the observer in second.
            case 23:
                ((io.reactivex.CompletableObserver) this.second).onError(th);
                break;
            default:
                // the error is turned into completion; a missing filter fails with both errors
                io.reactivex.CompletableObserver mainObserver = (io.reactivex.CompletableObserver) this.first;
                try {
                    ((ErrorFilter)this.second).getClass();
                } catch (Throwable ex) {
                    BaseState.throwIfFatal(ex);

                    // Both the incoming error and the new one go downstream as one
                    // CompositeException. The return keeps the observer from also receiving
                    // onComplete.
                    mainObserver.onError(new CompositeException(th, ex));
                    return;
                }

                mainObserver.onComplete();
                break;
        }


    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposableHandle) {
        switch (this.kind) {
            case 23:
                // setOnce fills the reference only while it is empty. A second disposable is
                // disposed rather than replacing the first one.
                DisposableHelper.setOnce((AtomicReference) this.first, disposableHandle);
                break;
            default:
                ((io.reactivex.CompletableObserver) this.first).onSubscribe(disposableHandle);
                break;
        }


    }

    @Override
    public Object getSpannableText() {

        // Returns whatever first holds, which is the wrapper handleGlyph made, or null if first
        // was never set.
        return ((SpannableWrapper) this.first);
    }

    /**
     * Both branches keep the key name in second and open the same preferences file of the
     * application context in private mode (0). Kind 28 keeps an Editor for writing; any other kind
     * keeps the preferences that readKeyset reads.
     */
    public TypedAdapterLibraryParts(int kind, android.content.Context context, String str) {
        this.kind = kind;
        switch (kind) {
            case 28:
                this.second = str;
                this.first = context.getApplicationContext().getSharedPreferences("secret-eschat-prefs", 0).edit();
                break;
            default:
                this.second = str;
                this.first = context.getApplicationContext().getSharedPreferences("secret-eschat-prefs", 0);
                break;
        }
    }

    /**
     * Reads the string stored under the key and converts it from hex. A missing key throws
     * FileNotFoundException. A stored value that is not a String, or text that fails conversion,
     * is reported as CharConversionException.
     */
    public byte[] readKeyset()
            throws java.io.CharConversionException, java.io.FileNotFoundException {
        String key = (String) this.second;
        try {
            SharedPreferences sharedPreferences = (android.content.SharedPreferences) this.first;
            String string = sharedPreferences.getString(key, null);
            if (string == null) {
                throw new java.io.FileNotFoundException(
                        "can't read keyset; the pref value " + key + " does not exist");
            }
            return BaseState.hexToBytes(string);
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new java.io.CharConversionException(
                    StringUtils.concatThreeStrings("can't read keyset; the pref value ", key,
                            " is not a valid hex string"));
        }
    }

    /**
     * Copies each map under its own lock, then walks the copies without holding either lock. That
     * way callbacks triggered by setError never run while a map is locked.
     */
    public void failPending(boolean z10, Status status) {
        HashMap hashMap;
        synchronized ((Map) this.first) {
            hashMap = new HashMap((Map) this.first);
        }
        HashMap hashMap2;
        synchronized ((Map) this.second) {
            hashMap2 = new HashMap<>((Map) this.second);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (z10 || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        // Each tracked completion source whose flag is true, or every one of them when z10 is set,
        // fails with an ApiException carrying the given status.
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (z10 || ((Boolean) entry2.getValue()).booleanValue()) {
                ((CompletionSource) entry2.getKey()).setError(new ApiException(status));
            }
        }


    }

    /**
     * Kind 10: Play Services' Api descriptor (name, client builder, client key), as
     * ClientTelemetry.API builds it.
     */
    public TypedAdapterLibraryParts(String str, ViewUtils viewUtils, com.google.gson.internal.b_2 factory) {
        this.kind = 10;
        this.second = str;
        this.first = viewUtils;
    }

    public TypedAdapterLibraryParts(ESChatService eSChatService, MediaSessionCompat.Token token) {
        this.kind = 3;
        // A null token is rejected before anything is built. second becomes a synchronized set so
        // several threads can use it, and first holds the object built from the service and the
        // token.
        if (token != null) {
            this.second = Collections.synchronizedSet(new HashSet());
            this.first = new android.support.v4.media.session.h_2(eSChatService, token);
        } else {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
    }

}
