// Stand-in for androidx.databinding.ViewDataBinding (the data binding runtime is served by no
// registry). It keeps the member names its callers use: the obfuscated ones the generated
// bindings override and call (d mRoot, i mContainingBinding, H executeBindings,
// I executeBindingsInternal, K hasPendingBindings, L inflateInternal, M invalidateAll,
// O mapBindings, P requestRebind, R setRootTag, S unbind) and the readable ones the screens call
// (root, getRoot, executePendingBindings, invalidateAll, setRootTag, unbind, lifecycleOwner).
// mapBindings walks an inflated layout and puts each view into its slot: the root by its
// "layout/<name>_0" tag, other bound views by their "binding_<n>" tags, views by id through the
// binding's id table, and the root of each included layout as that layout's own binding.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import android.support.v4.media.session.s_2;

import n0.b_2;

public abstract class ViewDataBinding {
    /** The view tag key a binding is kept under on its root: the app's R.id.dataBinding. */
    public static final int BINDING_TAG_KEY = 2131296506;

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The root view of the layout (mRoot), under both names its callers read. */
    public final View d;
    public final View root;

    /** The binding whose layout includes this one (mContainingBinding), or null. */
    public ViewDataBinding i;

    public final Object bindingComponent;
    public final int localFieldCount;

    private boolean pendingRebind;
    private boolean executingPendingBindings;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver onStartListener;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(int localFieldCount, View root, Object bindingComponent) {
        this.localFieldCount = localFieldCount;
        this.d = root;
        this.root = root;
        this.bindingComponent = bindingComponent;
    }

    /** executeBindings: writes the bound values into the views. */
    public abstract void H();

    /** hasPendingBindings. */
    public abstract boolean K();

    /** invalidateAll: marks every binding dirty and asks for a rebind. */
    public abstract void M();

    /** executeBindingsInternal. */
    public final void I() {
        if (executingPendingBindings) {
            P();
            return;
        }
        if (!K()) {
            return;
        }
        executingPendingBindings = true;
        try {
            H();
        } finally {
            executingPendingBindings = false;
        }
    }

    /** requestRebind: runs the pending bindings on the main looper, through the containing binding if any. */
    public void P() {
        if (i != null) {
            i.P();
            return;
        }
        LifecycleOwner owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN.post(rebindRunnable);
    }

    /** setRootTag: attaches this binding to a root view of its layout. */
    public final void R(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** unbind: drops the pending rebind and the lifecycle listener. */
    public void S() {
        synchronized (this) {
            pendingRebind = false;
        }
        MAIN.removeCallbacks(rebindRunnable);
        setLifecycleOwner(null);
    }

    public View getRoot() {
        return d;
    }

    public void executePendingBindings() {
        if (i == null) {
            I();
        } else {
            i.executePendingBindings();
        }
    }

    public boolean hasPendingBindings() {
        return K();
    }

    public void invalidateAll() {
        M();
    }

    public void setRootTag(View view) {
        R(view);
    }

    public void unbind() {
        S();
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Bindings wait while the owner is below STARTED and run when it starts. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null && onStartListener != null) {
            lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            if (onStartListener == null) {
                onStartListener = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            owner.getLifecycle().addObserver(onStartListener);
        }
    }

    /** The binding attached to this root view, or null. */
    public static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(BINDING_TAG_KEY);
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    /** inflateInternal. */
    public static ViewDataBinding L(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
            Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (b_2) bindingComponent);
    }

    /** mapBindings for a layout with one root view. */
    public static Object[] O(View root, int numBindings, s_2 includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** mapBindings for a merge layout with several root views. */
    public static Object[] O(View[] roots, int numBindings, s_2 includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, s_2 includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX) && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
            indexInIncludes = includes == null ? -1 : index;
        }
        if (!isBound && viewsWithIds != null) {
            int id = view.getId();
            if (id > 0) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int minInclude = 0;
        for (int c = 0; c < group.getChildCount(); c++) {
            View child = group.getChildAt(c);
            boolean isInclude = false;
            if (indexInIncludes >= 0 && includes.layouts[indexInIncludes] != null
                    && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.startsWith("layout") && childTag.endsWith("_0") && childTag.indexOf('/') > 0) {
                    String name = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
                    String[] layouts = includes.layouts[indexInIncludes];
                    for (int k = minInclude; k < layouts.length; k++) {
                        if (layouts[k].equals(name)) {
                            isInclude = true;
                            minInclude = k + 1;
                            int index = includes.indexes[indexInIncludes][k];
                            int layoutId = includes.layoutIds[indexInIncludes][k];
                            bindings[index] = DataBindingUtil.bind(child, layoutId);
                            break;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int k = start; k < s.length(); k++) {
            if (!Character.isDigit(s.charAt(k))) {
                return false;
            }
        }
        return true;
    }
}
