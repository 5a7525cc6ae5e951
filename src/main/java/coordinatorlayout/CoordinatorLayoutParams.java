/*
 * Layout parameters for a CoordinatorLayout child: anchoring, gravity, keyline, inset edges, an
 * optional behavior and per-dispatch intercept flags. The XML constructor reads these from styled
 * attributes. It resolves a behavior class name against the app package or a default prefix, then
 * builds the behavior reflectively through a per-thread constructor cache. setBehavior swaps
 * behaviors and sends the detach and attach callbacks in that order. The copy constructors pass p
 * only to MarginLayoutParams, so just the size and margins come over and every field declared here
 * starts at its default.
 */
package coordinatorlayout;

import L.a_2;
import app.util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * -1 is the default when no anchor id is given.
     */
    public int anchorId = -1;
    public int gravity = Gravity.NO_GRAVITY;
    public int keyline = 0;
    public int anchorGravity = -1;
    public int offsetY;
    /**
     * Configured behavior for this view.
     */
    public CoordinatorBehavior behavior;
    public int dodgeInsetEdges = Gravity.NO_GRAVITY;
    public int insetEdge = Gravity.NO_GRAVITY;
    public View anchorView;
    public final Rect tempRect = new Rect();
    /**
     * Set when a behavior was given in XML or through setBehavior.
     */
    public boolean dirty = false;

    /**
     * Flags returned by isInterceptedFor
     */
    public boolean interceptedTouch;
    public boolean interceptedNested;
    public boolean interceptedOther;
    public View dependencyView;
    public int offsetX;

    public CoordinatorLayoutParams() {
        // -2 is the platform's WRAP_CONTENT value, applied to both width and height.
        super(-2, -2);
    }

    /**
     * Type 0 maps to interceptedTouch and type 1 to interceptedNested; any other type returns
     * false.
     */
    public final boolean isInterceptedFor(int dispatchType) {
        switch (dispatchType) {
            case 0:
                return interceptedTouch;
            case 1:
                return interceptedNested;
        }
        return false;
    }

    public final void setBehavior(CoordinatorBehavior behavior) {
        // Setting the same instance again does nothing, and dirty is left as it was. Otherwise the
        // old behavior is detached before the new one is stored and attached. Passing null only
        // detaches and still sets dirty.
        if (this.behavior != behavior) {
            if (this.behavior != null) {
                this.behavior.onDetach();
            }
            this.behavior = behavior;
            dirty = true;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, a_2.b);
        this.gravity = typedArray.getInteger(0, Gravity.NO_GRAVITY);
        this.anchorId = typedArray.getResourceId(1, -1);
        this.keyline = typedArray.getInteger(2, 0);
        this.anchorGravity = typedArray
                .getInteger(6, -1);
        this.dodgeInsetEdges = typedArray
                .getInt(5, Gravity.NO_GRAVITY);
        this.insetEdge = typedArray
                .getInt(4, Gravity.NO_GRAVITY);
        // dirty records only that the behavior attribute is present. An empty value still sets it
        // and leaves behavior null.
        this.dirty = typedArray.hasValue(3);
        if (dirty) {
            String className = typedArray.getString(3);
            CoordinatorBehavior parsed;
            if (TextUtils.isEmpty(className)) {
                parsed = null;
            } else {
                // A leading '.' is relative to the app package; a bare name gets CoordinatorLayout.t as prefix.
                if (className.startsWith(".")) {
                    // For example, package "a.b" and ".Foo" give "a.b.Foo".
                    className = context.getPackageName() + className;
                } else if (className.indexOf('.') < 0) {
                    String packagePrefix = CoordinatorLayout.t;
                    if (!TextUtils.isEmpty(packagePrefix)) {
                        className = packagePrefix + "." + className;
                    }
                }
                try {
                    // Constructors are cached per thread, keyed by the resolved class name, so
                    // repeat inflations skip Class.forName and getConstructor. The map is created
                    // lazily the first time each thread needs it.
                    ThreadLocal constructorCache = CoordinatorLayout.v;
                    Map constructors = (Map) constructorCache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorCache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(className);
                    if (constructor == null) {
                        // The class is loaded through the context's class loader without being
                        // initialized. getConstructor finds only a public constructor whose
                        // parameter types match CoordinatorLayout.u.
                        constructor = Class.forName(className, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.u);
                        constructor.setAccessible(true);
                        constructors.put(className, constructor);
                    }
                    // The arguments are the context and attrs, so the cached constructor must
                    // accept exactly that pair.
                    parsed = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any lookup, access or instantiation failure is rethrown unchecked with the
                    // resolved class name. That includes a ClassCastException when the class is
                    // not a CoordinatorBehavior.
                    throw new RuntimeException(StringUtils.concat("Could not inflate Behavior subclass ", className), e);
                }
            }
            this.behavior = parsed;
        }
        typedArray.recycle();
        // The attach callback comes after recycle. No detach is needed here because no behavior
        // was stored before.
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }
}
