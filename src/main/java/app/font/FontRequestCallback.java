package app.font;

import app.color.FontLoadCallback;

import android.graphics.Typeface;

/**
 * Adapts font-loader results to a Satisfies callback.
 */
public final class FontRequestCallback extends FontLoadCallback {
    public final util.Satisfies callback;
    public final app.font.TextAppearance textAppearance;

    public FontRequestCallback(app.font.TextAppearance textAppearance, util.Satisfies satisfies) {
        this.textAppearance = textAppearance;
        this.callback = satisfies;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        // Failure also counts as resolved, so getFont returns the cached font without retrying.
        this.textAppearance.fontResolved = true;
        this.callback.onPriority(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        app.font.TextAppearance textAppearance = this.textAppearance;
        // The loaded typeface is rebuilt with textStyle before it is cached and forwarded.
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        Typeface typeface2 = textAppearance.font;
        this.callback.onTypefaceChanged(typeface2, false);
    }
}
