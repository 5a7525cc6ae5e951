/*
 * Listener that, unless cancelled is set, passes a typeface to the helper held as the adapter's
 * target and calls h(false) on it when j returns true for that typeface. onPriority uses the
 * typeface stored at construction, and onTypefaceChanged uses the one it receives.
 */
package app.font;

import app.talnedor.adapter.CallbackAdapter;

import android.graphics.Typeface;

public final class ResourceFontCallback extends util.Satisfies {
    public boolean cancelled;
    public final Typeface typeface;
    public final CallbackAdapter viewHolder;

    public ResourceFontCallback(CallbackAdapter callbackAdapter, Typeface typeface) {
        this.typeface = typeface;
        this.viewHolder = callbackAdapter;
    }

    // Loading failed: apply the fallback typeface instead.
    @Override
    public final void onPriority(int i) {
        // Once cancelled is true, both callbacks do nothing, so a late result never reaches the
        // helper.
        if (!this.cancelled) {
            com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2) this.viewHolder.target;
            Typeface typeface = this.typeface;
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2) this.viewHolder.target;
            // Same steps as onPriority, but with the typeface delivered to this call rather than
            // the stored one.
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }
}
