/*
 * Wraps a caller's TextAppearanceFontCallback so that a finished font load is applied to one
 * TextPaint before the caller hears of it. TextAppearance.applyFontOrFetch creates one per fetch
 * and captures the context and paint. A failure is forwarded untouched, so the paint keeps the
 * fallback typeface that was applied before the fetch began.
 */
package app.font;

import android.graphics.Typeface;

public final class PaintFontCallback extends com.google.android.material.resources.TextAppearanceFontCallback {
    public final android.content.Context context;
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;
    public final app.font.TextAppearance textAppearance;
    public final android.text.TextPaint paint;

    public PaintFontCallback(app.font.TextAppearance textAppearance, android.content.Context context, android.text.TextPaint textPaint, com.google.android.material.resources.TextAppearanceFontCallback satisfies) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = satisfies;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        app.font.TextAppearance textAppearance = this.textAppearance;
        android.content.Context context = this.context;
        android.text.TextPaint textPaint = this.paint;
        // Applying first means the caller's onFontRetrieved sees a paint that already carries the
        // new typeface, size, faked style and spacing.
        textAppearance.applyTypefaceToPaint(context, textPaint, typeface);
        this.callback.onFontRetrieved(typeface, z);
    }
}
