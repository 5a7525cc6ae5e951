/*
 * Library code that R8 merged into CallEventDispatcher as further configurations of it, moved here
 * out of the app class: appcompat's action-mode callback wrapper (onActionItemClicked2,
 * onCreateActionMode2, getActionModeWrapper), an RxJava Single amb/merge observer (onError,
 * onSubscribe, onSuccess), the Fragment store (makeActive, makeInactive, addFragment,
 * putBundle, the fragment finders), emoji2's MetadataRepo constructor, Material's SnackbarManager
 * (getInstance, the configuration constructor, pause/resume/scheduleTimeout, sendTimeoutMessage,
 * flushPending, isCurrent), ViewPager2's page accessibility actions, CoordinatorLayout's
 * dependency graph visit (topologicalVisit), libphonenumber's metadata loader (loadMetadata) and
 * Google Maps utils' IconGenerator (its Context constructor, makeIcon as drawToBitmap, setBackground).
 * Nothing in the app reaches them (the libraries run their own code); the file is left out of the build.
 */
package app.call.dispatch;

import io.reactivex.SingleObserver;
import androidx.collection.SimpleArrayMap;
import J1.g;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import androidx.fragment.app.b_2;
import androidx.fragment.app.f_2;
import androidx.viewpager2.widget.ViewPager2;
import c0.F_2;
import c3.m;
import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import r0.s_2;
import util.Utils;
import androidx.core.internal.view.SupportMenu;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;

/**
 * The four untyped fields hold different objects depending on which constructor built the
 * instance, and each method casts them to the types its own configuration stored. Calling a method
 * on an instance built for another configuration fails with a ClassCastException or a
 * NullPointerException.
 */
final class CallEventDispatcherLibraryParts implements SingleObserver {
    public Object ref;
    public Object listeners;
    public Object peer;
    public Object host;

    public static CallEventDispatcherLibraryParts sInstance;
    /**
     * Creates the shared instance on the first call, using configuration 6: a main-looper Handler
     * in host and a lock object in ref. Later calls return that same instance. The null check and
     * the assignment are not synchronized.
     */
    public static CallEventDispatcherLibraryParts getInstance() {
        if (sInstance == null) {
            sInstance = new CallEventDispatcherLibraryParts(6);
        }
        return sInstance;
    }

    /**
     * Reuses one wrapper per action mode through getActionModeWrapper. It builds a new item
     * wrapper on every click, with host as the Context, and hands both to the framework callback
     * held in ref.
     */
    public boolean onActionItemClicked2(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        androidx.appcompat.view.SupportActionModeWrapper wrappedMode = getActionModeWrapper(mode);
        MenuItemWrapperICS wrappedItem = new MenuItemWrapperICS((Context) CallEventDispatcherLibraryParts.this.host, (androidx.core.internal.view.SupportMenuItem) item);
        return ((ActionMode.Callback) ref).onActionItemClicked(wrappedMode, wrappedItem);
    }

    /**
     * Menu wrappers are cached in peer, keyed by the support menu. The first call for a menu
     * creates and stores its wrapper, and repeated calls for the same menu get that same wrapper
     * back.
     */
    public boolean onCreateActionMode2(androidx.appcompat.view.ActionMode mode, SupportMenu menuItemKey) {
        androidx.appcompat.view.SupportActionModeWrapper wrappedMode = getActionModeWrapper(mode);
        final SimpleArrayMap supportMenuItems = (SimpleArrayMap) peer;
        Menu menu = (Menu) supportMenuItems.getOrDefault(menuItemKey, null);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) CallEventDispatcherLibraryParts.this.host, menuItemKey);
            supportMenuItems.put(menuItemKey, menu);
        }
        return ((ActionMode.Callback) this.ref).onCreateActionMode(wrappedMode, menu);
    }

    @Override
    public void onError(Throwable e) {
        // The AtomicBoolean in listeners lets only the first terminal event through. The winner
        // removes its own disposable from the composite and then disposes the composite, which
        // cancels every other subscription in it. An error arriving after another source has
        // already finished goes to RxJavaPlugins.onError.
        if (((AtomicBoolean) this.listeners).compareAndSet(false, true)) {
            io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) this.peer;
            io.reactivex.disposables.CompositeDisposable composite = (io.reactivex.disposables.CompositeDisposable) this.ref;
            composite.delete(disposable);
            composite.dispose();
            ((SingleObserver) this.host).onError(e);
        } else {
            io.reactivex.plugins.RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // The composite in ref collects every source's disposable. peer keeps only the most recent
        // one, so each subscription overwrites it.
        this.peer = disposable;
        ((io.reactivex.disposables.CompositeDisposable) this.ref).add(disposable);
    }

    @Override
    public void onSuccess(Object o) {
        // Same race as onError: the first success is delivered downstream and the remaining
        // sources are disposed. A success arriving after the race is decided is dropped without
        // any report.
        if (((AtomicBoolean) this.listeners).compareAndSet(false, true)) {
            io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) this.peer;
            io.reactivex.disposables.CompositeDisposable composite = (io.reactivex.disposables.CompositeDisposable) this.ref;
            composite.delete(disposable);
            composite.dispose();
            ((SingleObserver) this.host).onSuccess(o);
        }
    }

    /**
     * Entries in host are keyed by fragment.e. When a non-null entry already exists under that
     * key, it stays and f is not stored. A key left mapped to null by makeInactive counts as free.
     */
    public void makeActive(f_2 f) {
        b_2 fragment = f.c;
        HashMap<String, f_2> fragmentStore = (HashMap<String, f_2>) this.host;
        if (fragmentStore.get(fragment.e) != null) {
            return;
        } else {
            fragmentStore.put(f.c.e, f);
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Added fragment to active set " + fragment);
            }
        }
    }

    /**
     * When fragment.E is set, the fragment goes to peer's m0 before it is taken out of the active
     * map.
     */
    public void makeInactive(f_2 f) {
        b_2 fragment = f.c;
        if (fragment.E) {
            ((w0.P_2) this.peer).m0(fragment);
        }
        HashMap<String, f_2> fragmentStore = (HashMap<String, f_2>) this.host;
        f_2 active = fragmentStore.get(fragment.e);
        // The identity check means only this very f is removed. A different object stored under
        // the same key stays active. The key itself is kept with a null value rather than removed
        // from the map.
        if (active == f) {
            f_2 f2 = fragmentStore.put(fragment.e, null);
            if (f2 == null) {
                return;
            }
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Removed fragment from active set " + fragment);
            }
        }
    }

    /**
     * peer holds the typeface, ref holds the metadata list, and listeners holds an r0.p_2 created
     * with 1024.
     */
    public CallEventDispatcherLibraryParts(Typeface typeface, s0.b_2 metadataList) {
        this.peer = typeface;
        this.ref = metadataList;
        this.listeners = new r0.p_2(1024);
        // Field slot 6 is read as a vector. The field offset plus metadataList.a gives a position;
        // the int stored there, added to that position, gives the vector start, and the first int
        // at the start is the element count. A field offset of 0 means the vector is absent and
        // counts as empty.
        int sizeOffset = metadataList.a(6);
        int length;
        if (sizeOffset != 0) {
            int vectorOffset = sizeOffset + metadataList.a;
            int vectorStart = ((ByteBuffer) metadataList.d).getInt(vectorOffset) + vectorOffset;
            length = ((ByteBuffer) metadataList.d).getInt(vectorStart);
        } else {
            length = 0;
        }
        // Each entry gets two chars, at index i*2. A supplementary code point fills both chars
        // with its surrogate pair. A BMP code point fills only the first char, and the second
        // stays '\0'.
        char[] emojiChars = new char[length * 2];
        this.host = emojiChars;
        int countOffset = metadataList.a(6);
        int count;
        if (countOffset != 0) {
            int vectorOffset = countOffset + metadataList.a;
            int vectorStart = ((ByteBuffer) metadataList.d).getInt(vectorOffset) + vectorOffset;
            count = ((ByteBuffer) metadataList.d).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; ++i) {
            s_2 metadata = new s_2(this, i);
            F_2 item = metadata.c();
            int codepointOffset = item.a(4);
            int codepoint = (codepointOffset != 0) ? ((ByteBuffer) item.d).getInt(codepointOffset + item.a) : 0;
            Character.toChars(codepoint, emojiChars, i * 2);
            // An entry whose b() is 0 or less is rejected through Utils.checkArgument before it
            // can be added with an end index of b()-1. For example, b() = 3 is added with the
            // range 0 to 2.
            Utils.checkArgument("invalid metadata codepoint length", metadata.b() > 0);
            int end = metadata.b() - 1;
            ((r0.p_2) this.listeners).a(metadata, 0, end);
        }
    }

    /**
     * Each configuration fills only the fields its methods read, and the rest stay null. Any
     * number other than 3, 6 and 11 takes the default case.
     */
    public CallEventDispatcherLibraryParts(int field) {
        switch (field) {
            case 3:
                ref = new D.b_2();
                host = new SparseArray();
                listeners = new D.e_2();
                peer = new D.b_2();
                break;

            // ref is a plain lock object for the timeout methods. listeners and peer stay null
            // until a current or pending entry is stored there.
            case 6:
                this.ref = new Object();
                this.host = new Handler(Looper.getMainLooper(), new g(1, this));
                break;

            // ref is the list that addFragment and getAddedFragments use, host is the map the
            // active-fragment methods use, and listeners is the map putBundle uses.
            case 11:
                this.ref = new ArrayList();
                this.host = new HashMap();
                this.listeners = new HashMap();
                break;

            // host is the adjacency map that topologicalVisit reads.
            default:
                this.ref = new F.d_2(10);
                this.host = new SimpleArrayMap();
                this.listeners = new ArrayList();
                this.peer = new HashSet();
                break;
        }
    }

    /**
     * Replaces the page scroll accessibility actions to match the pager's orientation,
     * layout direction and current position.
     */
    public final void updatePageAccessibility() {
        // All four page actions are removed first. This way a pager with no adapter, no items or
        // user input turned off keeps no stale action from an earlier state.
        androidx.core.view.ViewCompat.removeAccessibilityAction((View) this.peer, android.R.id.accessibilityActionPageLeft);
        androidx.core.view.ViewCompat.removeAccessibilityAction((View) this.peer, android.R.id.accessibilityActionPageRight);
        androidx.core.view.ViewCompat.removeAccessibilityAction((View) this.peer, android.R.id.accessibilityActionPageUp);
        androidx.core.view.ViewCompat.removeAccessibilityAction((View) this.peer, android.R.id.accessibilityActionPageDown);
        if (((ViewPager2) this.peer).getAdapter() == null) {
            return;
        }
        final int item = ((ViewPager2) this.peer).getAdapter().getItemCount();
        if (item == 0) {
            return;
        } else {
            if (!((ViewPager2) this.peer).isUserInputEnabled()) {
                return;
            }
            // Orientation 0 is the horizontal case. In right-to-left layout the next page lies to
            // the left, so the left and right actions swap.
            if (((ViewPager2) this.peer).getOrientation() == 0) {
                final boolean isRtl = ((ViewPager2) this.peer).getLayoutDirection() == 1;
                int n;
                if (isRtl) {
                    n = android.R.id.accessibilityActionPageLeft;
                } else {
                    n = android.R.id.accessibilityActionPageRight;
                }
                int n2;
                if (isRtl) {
                    n2 = android.R.id.accessibilityActionPageRight;
                } else {
                    n2 = android.R.id.accessibilityActionPageLeft;
                }
                // The next action is offered only before the last page, and the previous action
                // only after the first. For example, with 3 items and the current item at 2, only
                // the previous action remains. ref runs the next action and host runs the previous
                // one.
                if (((ViewPager2) this.peer).getCurrentItem() < item - 1) {
                    androidx.core.view.ViewCompat.replaceAccessibilityAction((View) this.peer, new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(n, (String) null), null, (androidx.core.view.accessibility.AccessibilityViewCommand) this.ref);
                }
                if (((ViewPager2) this.peer).getCurrentItem() > 0) {
                    androidx.core.view.ViewCompat.replaceAccessibilityAction((View) this.peer, new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(n2, (String) null), null, (androidx.core.view.accessibility.AccessibilityViewCommand) this.host);
                }
            } else {
                // Vertical pagers use page down for next and page up for previous, with the same
                // bounds checks.
                if (((ViewPager2) this.peer).getCurrentItem() < item - 1) {
                    androidx.core.view.ViewCompat.replaceAccessibilityAction((View) this.peer, new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, (String) null), null, (androidx.core.view.accessibility.AccessibilityViewCommand) this.ref);
                }
                if (((ViewPager2) this.peer).getCurrentItem() > 0) {
                    androidx.core.view.ViewCompat.replaceAccessibilityAction((View) this.peer, new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, (String) null), null, (androidx.core.view.accessibility.AccessibilityViewCommand) this.host);
                }
            }
        }
    }

    public final void addFragment(final b_2 fragment) {
        // A duplicate add throws before the list changes. The contains check runs outside the
        // lock, while the add runs inside it so that getAddedFragments never copies a list that is
        // half changed.
        if (((ArrayList) this.ref).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        } else {
            synchronized (ref) {
                ((ArrayList) this.ref).add(fragment);
            }
            fragment.l = true;
        }
    }

    /**
     * Only the current entry can be paused. The flag in timeout.c stops a second pause from doing
     * anything. Removing the Handler's messages by the timeout as token cancels the delayed
     * message that scheduleTimeout posted with that object.
     */
    public void pauseTimeout(c3.g transientBottomBar) {
        synchronized (ref) {
            if (isCurrent(transientBottomBar)) {
                m timeout = (m) this.listeners;
                if (!timeout.c) {
                    timeout.c = true;
                    ((Handler) host).removeCallbacksAndMessages(timeout);
                }
            }
        }
    }

    /**
     * Resuming calls scheduleTimeout again, which restarts the full duration from r.b rather than
     * the time left. A 2750 ms timeout paused after 2000 ms therefore waits another 2750 ms.
     */
    public void resumeTimeout(c3.g transientBottomBar) {
        synchronized (ref) {
            if (isCurrent(transientBottomBar)) {
                m timeout = (m) this.listeners;
                if (timeout.c) {
                    timeout.c = false;
                    scheduleTimeout(timeout);
                }
            }
        }
    }

    /**
     * The value -2 means nothing is scheduled, -1 maps to 1500 ms, and any other value that is
     * zero or negative maps to 2750 ms. Positive values are used as given, so 4000 waits 4000 ms.
     * Any earlier message for r is removed first, so at most one is pending.
     */
    public void scheduleTimeout(m r) {
        int delay = r.b;
        if (delay == -2) {
            return;
        } else {
            if (delay <= 0) {
                if (delay == -1) {
                    delay = 1500;
                } else {
                    delay = 2750;
                }
            }

            Handler handler = (Handler) this.host;
            handler.removeCallbacksAndMessages(r);
            handler.sendMessageDelayed(Message.obtain(handler, 0, r), (long) delay);
        }
    }

    /**
     * Returns false when timeout.a no longer yields a callback, and nothing is posted then.
     * Otherwise the pending timeout is cancelled and a message is posted on c3.j_2.A with what 1,
     * arg1 set to the event, and obj set to callback.a.
     */
    public boolean sendTimeoutMessage(final m timeout, final int event) {
        final c3.g callback = (c3.g) timeout.a.get();
        if (callback != null) {
            ((Handler) host).removeCallbacksAndMessages(timeout);
            final Handler handler = c3.j_2.A;
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.a));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Depth-first post-order over the map in host. list holds finished nodes, which are skipped.
     * hashSet holds the nodes on the current path, and meeting one of them again throws as a
     * cycle.
     */
    public void topologicalVisit(Object node, ArrayList list, HashSet hashSet) {
        if (list.contains(node)) {
            return;
        }

        if (hashSet.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        hashSet.add(node);

        ArrayList neighbors = (ArrayList) ((SimpleArrayMap) this.host).getOrDefault(node, null);

        if (neighbors != null) {
            int neighborsSize = neighbors.size();
            for (int i = 0; i < neighborsSize; i++) {
                topologicalVisit(neighbors.get(i), list, hashSet);
            }
        }

        // Taking the node off the path after its visit means a node reached by two routes, as in
        // A→B, A→C, B→D, C→D, is skipped on the second route rather than reported as a cycle. Each
        // node is appended after all its neighbours, so visiting A with A→B and B→C yields C, B,
        // A.
        hashSet.remove(node);

        list.add(node);
    }

    public Bundle putBundle(String key, Bundle value) {
        HashMap<String, Bundle> bundleMap = (HashMap<String, Bundle>) this.listeners;
        // A null value removes the key. Both branches return the bundle previously stored under
        // that key, or null when there was none.
        return value != null ? bundleMap.put(key, value) : bundleMap.remove(key);
    }

    /**
     * Promotes the entry waiting in peer to current in listeners and clears peer. When that
     * entry's callback is gone, nothing stays current, and no message with what 0 is posted on
     * c3.j_2.A.
     */
    public void flushPending() {
        m timeout = (m) this.peer;
        if (timeout != null) {
            this.listeners = timeout;
            this.peer = null;
            c3.g callback = (c3.g) timeout.a.get();
            if (callback != null) {
                Handler handler = c3.j_2.A;
                handler.sendMessage(handler.obtainMessage(0, callback.a));
            } else {
                this.listeners = null;
            }
        }
    }

    /**
     * Compares by identity with the object that r.a yields. It is false when there is no current
     * entry or the callback is null.
     */
    public boolean isCurrent(c3.g callback) {
        m r = (m) this.listeners;
        return r != null && callback != null && r.a.get() == callback;
    }

    /**
     * Returns null both for an unknown key and for a key that makeInactive left mapped to null.
     */
    public b_2 findActiveFragment(String who) {
        HashMap<String, f_2> active = (HashMap<String, f_2>) this.host;
        f_2 f = active.get(who);
        if (f != null) {
            return f.c;
        } else {
            return null;
        }
    }

    /**
     * Unlike getActiveFragmentWrappers, this list keeps a null for each key left mapped to null.
     * Its order is the HashMap's iteration order.
     */
    public ArrayList<b_2> getActiveFragments() {
        HashMap<String, f_2> active = (HashMap<String, f_2>) this.host;
        ArrayList<b_2> fragments = new ArrayList<>();
        for (f_2 f : active.values()) {
            if (f != null) {
                fragments.add(f.c);
            } else {
                fragments.add(null);
            }
        }
        return fragments;
    }

    public List<b_2> getAddedFragments() {
        // An empty list returns the shared immutable empty list. Otherwise the caller gets a copy
        // made under the lock, which addFragment can no longer change.
        if (((ArrayList) this.ref).isEmpty()) {
            return Collections.emptyList();
        } else {
            synchronized (this.ref) {
                return new ArrayList<b_2>(((ArrayList) this.ref));
            }
        }
    }

    public ArrayList<f_2> getActiveFragmentWrappers() {
        HashMap<String, f_2> active = (HashMap<String, f_2>) this.host;
        ArrayList<f_2> fragments = new ArrayList<>();
        for (f_2 f : active.values()) {
            if (f != null) {
                fragments.add(f);
            }
        }
        return fragments;
    }

    /**
     * Checks each active entry's own key first, then searches its child store through found.x.c.
     * The first match in HashMap iteration order is returned. who must be non-null, since equals
     * is called on it.
     */
    public b_2 findFragmentInHierarchy(String who) {
        HashMap<String, f_2> active = (HashMap<String, f_2>) this.host;

        for (f_2 f : active.values()) {
            if (f != null) {
                b_2 found = f.c;
                if (!who.equals(found.e)) {
                    found = found.x.c.findFragmentInHierarchy(who);
                }
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds a mode's wrapper by identity with wrappedMode.b and creates one only on a miss.
     * Wrappers are appended to listeners, and nothing in this code removes them.
     */
    public androidx.appcompat.view.SupportActionModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode mode) {
        final ArrayList<androidx.appcompat.view.SupportActionModeWrapper> actionModes = (ArrayList<androidx.appcompat.view.SupportActionModeWrapper>) this.listeners;
        for (int size = actionModes.size(), i = 0; i < size; i++) {
            final androidx.appcompat.view.SupportActionModeWrapper wrappedMode = actionModes.get(i);
            if (wrappedMode != null && wrappedMode.b == mode) {
                return wrappedMode;
            }
        }
        final androidx.appcompat.view.SupportActionModeWrapper wrappedMode = new androidx.appcompat.view.SupportActionModeWrapper((Context) this.host, mode);
        actionModes.add(wrappedMode);
        return wrappedMode;
    }

    /**
     * Parses the given metadata file once and stores its entries in the container.
     */
    public E3.d_2 loadMetadata(String fileName) {
        // peer works as the set of file names already loaded. The first check skips the lock for
        // those files. The second check, under the lock, keeps two threads from parsing the same
        // file.
        if (!((ConcurrentHashMap) this.peer).containsKey(fileName)) {
            synchronized (this) {
                if (!((ConcurrentHashMap) this.peer).containsKey(fileName)) {
                    Collection collection;
                    try {
                        InputStream stream = ((D3.a_2) this.ref).a(fileName);
                        // IllegalArgumentException and IllegalStateException from reading or
                        // parsing are rethrown as IllegalStateException naming the file.
                        collection = D3.b_2.a(stream);
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        throw new IllegalStateException("Failed to read file " + fileName, e);
                    }
                    for (Phonemetadata$PhoneMetadata metadata : (Collection<Phonemetadata$PhoneMetadata>) collection) {
                        E3.b_2 container = (E3.b_2) this.listeners;
                        A1.d_2 regionMetadata = container.b;
                        // "001" entries are kept apart from the per-region metadata
                        if (!((String) ((E3.c_2) regionMetadata.c).f(metadata)).equals("001")) {
                            regionMetadata.i(metadata);
                            continue;
                        }
                        container.a.i(metadata);
                    }
                    ((ConcurrentHashMap) this.peer).put(fileName, fileName);
                }
            }
        }
        return (E3.b_2) this.listeners;
    }

    // Google Maps utils IconGenerator (its constructor, makeIcon and setBackground), R8-merged into
    // CallEventDispatcher as its Context configuration; the bubble drawable is the library's BubbleDrawable.
    /**
     * Lays out the inflated view at its natural size and draws it onto a transparent bitmap.
     */
    public android.graphics.Bitmap drawToBitmap() {
        ViewGroup view = (ViewGroup) host;

        // Measuring with UNSPECIFIED lets the view take the size it asks for. The layout call must
        // come before draw, because draw uses that size. A measured width or height of 0 makes
        // Bitmap.createBitmap throw an IllegalArgumentException.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int width = view.getMeasuredWidth(), height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);

        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    public CallEventDispatcher(Context context) {
        this.ref = context;

        // ref keeps the Context, host holds the inflated layout, listeners holds its first child,
        // and peer holds the text view found in that child. The text appearance is applied only
        // when that view exists.
        final N3.a_2 drawable = new N3.a_2(context);

        this.host = (ViewGroup) LayoutInflater.from(context)
                .inflate(2131492906, null);
        this.listeners = ((RotationLayout) ((ViewGroup) host).getChildAt(0));
        this.peer = (TextView) ((RotationLayout) listeners).findViewById(2131296367);

        drawable.c = -1;
        this.setBackground(drawable);

        if (peer != null) {
            ((TextView) peer).setTextAppearance(context, 2131952809);
        }
    }

    /**
     * The drawable's own padding replaces any padding the view had, so content sits inside the
     * drawable's insets. For example, a drawable padding of 10, 5, 10, 15 becomes the view's left,
     * top, right and bottom padding.
     */
    public final void setBackground(final Drawable drawable) {
        final ViewGroup viewGroup = (ViewGroup) host;
        viewGroup.setBackgroundDrawable(drawable);
        final Rect outPadding = new Rect();
        drawable.getPadding(outPadding);
        viewGroup.setPadding(outPadding.left, outPadding.top, outPadding.right, outPadding.bottom);
    }
}
