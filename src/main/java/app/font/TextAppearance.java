/*
 * Reads text styling attributes from a style resource and applies them to a TextPaint. The
 * typeface is resolved from a cached font resource, by a synchronous load, or by an asynchronous
 * load whose result arrives through FontRequestCallback. The font and fontResolved fields are
 * shared by all of these paths: once fontResolved is true, getFont and fetchFont stop loading and
 * reuse the stored font. ensureTypeface fills in a fallback from the family name or a system
 * family. applyToPaint sets a usable typeface at once and lets a pending fetch replace it later
 * through PaintFontCallback.
 */
package app.font;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TypefaceUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

public final class TextAppearance {
    public Typeface font;
    /**
     * Set by getFont, fetchFont and FontRequestCallback, including on failure; once true, no
     * further load is attempted on this instance.
     */
    public boolean fontResolved = false;
    public final String fontFamily;
    public final int fontResId;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final android.content.res.ColorStateList textColor;
    public float textSize;
    public final int textStyle;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    /**
     * ensureTypeface maps 1, 2 and 3 to sans-serif, serif and monospace; any other value gives the
     * default typeface.
     */
    public final int typefaceIndex;

    public TextAppearance(android.content.Context context, int i) {
        // Reads the TextAppearance styleable of style i, then the MaterialTextAppearance styleable
        // for letter spacing; both arrays are recycled before the constructor returns.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, com.google.android.material.R.styleable.TextAppearance);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 3);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 4);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.typefaceIndex = obtainStyledAttributes.getInt(1, 1);
        // Index 12 takes precedence over 10 when present, and the same index supplies both the
        // resource id and the family string.
        int i2 = obtainStyledAttributes.hasValue(12) ? 12 : 10;
        this.fontResId = obtainStyledAttributes.getResourceId(i2, 0);
        this.fontFamily = obtainStyledAttributes.getString(i2);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialTextAppearance);
        // Kept separately so applyTypefaceToPaint leaves the paint's letter spacing alone when the
        // style sets none, rather than forcing 0.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    /**
     * Makes font non-null without replacing one that is already set: first the family name is
     * tried with textStyle, then a system family.
     */
    public final void ensureTypeface() {
        Typeface typeface = this.font;
        int i = this.textStyle;
        if (typeface == null && this.fontFamily != null) {
            this.font = Typeface.create(this.fontFamily, i);
        }
        if (this.font == null) {
            // Example: typefaceIndex 2 with textStyle 1 yields the serif family created in bold.
            Typeface fallback = this.typefaceIndex != 1 ? this.typefaceIndex != 2 ? this.typefaceIndex != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE : Typeface.SERIF : Typeface.SANS_SERIF;
            this.font = fallback;
            this.font = Typeface.create(fallback, i);
        }
    }

    /**
     * Synchronously loads the font resource once and applies textStyle, then falls back through
     * ensureTypeface; fontResolved is set even when the load failed, so the result is cached.
     */
    public final Typeface getFont(Context context) {
        if (this.fontResolved) {
            return this.font;
        }
        // A restricted context skips loading and goes straight to the fallback.
        boolean isRestricted = context.isRestricted();
        String str = this.fontFamily;
        if (!isRestricted) {
            try {
                Typeface typeface = ResourcesCompat.getFont(context, this.fontResId);
                this.font = typeface;
                if (typeface != null) {
                    this.font = Typeface.create(typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + str, e);
            }
        }
        // Runs after a failed, null or skipped load. Missing or unsupported resources are silently
        // ignored and other errors are only logged, so font is filled in either way.
        ensureTypeface();
        this.fontResolved = true;
        return this.font;
    }

    public final void fetchFont(android.content.Context context, com.google.android.material.resources.TextAppearanceFontCallback satisfies) {
        // A cached resource is taken at once via getFont, which also sets fontResolved; otherwise
        // ensureTypeface supplies a provisional font.
        if (hasFontResource(context)) {
            getFont(context);
        } else {
            ensureTypeface();
        }
        int i = 0;
        // With no resource id there is nothing to load, so the provisional font is final and the
        // callback fires synchronously.
        if (this.fontResId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            satisfies.onFontRetrieved(this.font, true);
            return;
        }
        try {
            int i2 = this.fontResId;
            FontRequestCallback fontRequestCallback = new FontRequestCallback(this, satisfies);
            // A restricted context cannot load the resource, so failure code -4 is delivered
            // through the callback instead.
            if (context.isRestricted()) {
                fontRequestCallback.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.getFont(context, i2, fontRequestCallback, null);
            }
        } catch (Resources.NotFoundException unused) {
            // Both failure paths mark the font resolved so later calls do not retry; they report 1
            // for a missing resource and -3 for any other error.
            this.fontResolved = true;
            satisfies.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontResolved = true;
            satisfies.onFontRetrievalFailed(-3);
        }
    }

    // True when the font resource can be loaded synchronously.
    public final boolean hasFontResource(Context context) {
        int i = this.fontResId;
        Typeface typeface = null;
        if (i != 0) {
            if (!context.isRestricted()) {
                // Only a cache hit counts; a font not yet loaded sends callers down the fetch
                // path.
                typeface = ResourcesCompat.getCachedFont(context, i);
            }
        }
        return typeface != null;
    }

    /**
     * Sets typeface, size and spacing, then the text and shadow colors for the paint's
     * drawableState. With no text color the paint gets the fixed color -16777216, and with no
     * shadow color the shadow color is 0.
     */
    public final void applyToPaint(android.content.Context context, android.text.TextPaint textPaint, com.google.android.material.resources.TextAppearanceFontCallback satisfies) {
        int defaultColor;
        applyFontOrFetch(context, textPaint, satisfies);
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            defaultColor = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        } else {
            defaultColor = -16777216;
        }
        textPaint.setColor(defaultColor);
        ColorStateList colorStateList2 = this.shadowColor;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    /**
     * A cached font is applied at once. Otherwise the fallback is applied now so text can draw
     * immediately, and fetchFont later swaps in the real font through PaintFontCallback.
     */
    public final void applyFontOrFetch(android.content.Context context, android.text.TextPaint textPaint, com.google.android.material.resources.TextAppearanceFontCallback satisfies) {
        if (hasFontResource(context)) {
            applyTypefaceToPaint(context, textPaint, getFont(context));
        } else {
            ensureTypeface();
            applyTypefaceToPaint(context, textPaint, this.font);
            fetchFont(context, new PaintFontCallback(this, context, textPaint, satisfies));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // The library may return a copy adjusted for the configuration's font weight setting; a
        // null result keeps the original typeface.
        Typeface adjustTypefaceWeight = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        if (adjustTypefaceWeight != null) {
            typeface = adjustTypefaceWeight;
        }
        textPaint.setTypeface(typeface);
        // Styles the typeface itself lacks are faked on the paint.
        int style = this.textStyle & (~typeface.getStyle());
        // Example: textStyle 3 on a typeface whose style is already 1 leaves 2, so there is no
        // fake bold but the paint gets a skew of -0.25.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
