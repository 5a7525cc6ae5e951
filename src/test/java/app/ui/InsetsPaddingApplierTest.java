/*
 * Checks how the insets applier pads a view from its recorded initial padding. System bars of 24
 * on top and 10 at the bottom are added to that padding; with the keyboard visible, its 300 bottom
 * inset takes the bars' place.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import app.channels.ViewPaddingState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The email screen's insets listener adds the system bars to the padding the view started with;
 * while the keyboard shows, its bottom inset replaces the bars' one, and applying twice does not
 * stack.
 */
@RunWith(RobolectricTestRunner.class)
public class InsetsPaddingApplierTest {

    /**
     * Builds insets with fixed system bars and a keyboard inset of 300 only when visible, so the
     * calls differ only in the keyboard.
     */
    private static WindowInsetsCompat insets(boolean imeVisible) {
        WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 10))
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, imeVisible ? 300 : 0))
                .setVisible(WindowInsetsCompat.Type.ime(), imeVisible);
        return builder.build();
    }

    @Test
    public void addsBarsToTheInitialPaddingAndUsesTheKeyboardWhileItShows() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(5, 16, 7, 8);
        ViewPaddingState initial = new ViewPaddingState(5, 16, 7, 8, 5, 7);
        InsetsPaddingApplier applier = new InsetsPaddingApplier();

        // Top 16 + 24 = 40 and bottom 8 + 10 = 18; left 5 and right 7 stay, since the bars have no
        // side insets.
        applier.invoke(view, insets(false), initial);
        assertEquals(40, view.getPaddingTop());
        assertEquals(18, view.getPaddingBottom());
        assertEquals(5, view.getPaddingLeft());
        assertEquals(7, view.getPaddingRight());

        // Applying the same insets again still gives 40 and 18, not 64 and 28, because the padding
        // is computed from the initial state rather than from the view's current padding.
        applier.invoke(view, insets(false), initial);
        assertEquals(40, view.getPaddingTop());
        assertEquals(18, view.getPaddingBottom());

        // Bottom 8 + 300 = 308: the bars' 10 is not added on top of the keyboard inset, while the
        // top still takes the bars' 24.
        applier.invoke(view, insets(true), initial);
        assertEquals(40, view.getPaddingTop());
        assertEquals(308, view.getPaddingBottom());
    }
}
