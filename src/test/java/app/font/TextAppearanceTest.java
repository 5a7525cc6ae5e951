/*
 * Checks that applying a platform text appearance with no font resource sets the paint's text size
 * from the style and hands the typeface to the callback at once. The expected size is read from
 * the same style through obtainStyledAttributes, then compared with the paint after applyToPaint.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {

    @Test
    public void aStyleWithoutFontResourceIsAppliedToThePaintAndDeliveredAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        int style = android.R.style.TextAppearance_Large;
        // Reads only textSize from the style; the TypedArray is recycled once the dimension is
        // taken, as TypedArray requires.
        TypedArray attrs = context.obtainStyledAttributes(style, new int[] {android.R.attr.textSize});
        float styleSize = attrs.getDimension(0, 0f);
        attrs.recycle();

        TextAppearance appearance = new TextAppearance(context, style);
        TextPaint paint = new TextPaint();
        List<Typeface> delivered = new ArrayList<>();
        List<Boolean> immediate = new ArrayList<>();
        // The callback records each delivery and its synchronous flag; the failure callback fails
        // the test, since there is no font resource to fetch.
        appearance.applyToPaint(context, paint, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                delivered.add(typeface);
                immediate.add(fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                fail("no font resource to fail on, got " + reason);
            }
        });

        // Guards against a zero size from the style, which would make the equality below hold even
        // if applyToPaint set nothing.
        assertTrue(styleSize > 0);
        assertEquals(styleSize, paint.getTextSize(), 0.01f);
        assertEquals(1, delivered.size());
        // A flag of TRUE means the typeface came back during applyToPaint itself, not later.
        assertEquals(Boolean.TRUE, immediate.get(0));
        assertEquals(delivered.get(0), paint.getTypeface());
        assertTrue(appearance.fontResolved);
    }
}
