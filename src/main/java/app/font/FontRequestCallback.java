/*
 * Bridges an asynchronous ResourcesCompat font load back to a TextAppearanceFontCallback for
 * TextAppearance.fetchFont. On success it stores the loaded font, restyled with the appearance's
 * textStyle, and marks the appearance resolved before forwarding it. On failure it only marks the
 * appearance resolved and forwards the reason code.
 */
package app.font;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.Typeface;

public final class FontRequestCallback extends ResourcesCompat.FontCallback {
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;
    public final app.font.TextAppearance textAppearance;

    public FontRequestCallback(app.font.TextAppearance textAppearance, com.google.android.material.resources.TextAppearanceFontCallback satisfies) {
        this.textAppearance = textAppearance;
        this.callback = satisfies;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        // With fontResolved set, later getFont calls return the stored font instead of trying to
        // load it again.
        this.textAppearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        app.font.TextAppearance textAppearance = this.textAppearance;
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        Typeface typeface2 = textAppearance.font;
        // false marks this as the asynchronous result; fetchFont passes true when it answers
        // synchronously.
        this.callback.onFontRetrieved(typeface2, false);
    }
}
