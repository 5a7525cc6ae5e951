/*
 * Checks that ShrinkBackHelper scales a laid-out sheet in step with back-gesture progress,
 * pivoting on the sheet's bottom edge and counter-scaling its children, and that its cancel
 * animator brings every scale back to 1. A second case checks that a sheet with no size yet is
 * left unscaled.
 */
package backanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShrinkBackHelperTest {

    /**
     * The sheet is measured and laid out so that it has a real 400 x 800 size for the helper to
     * read. The child is given a 400 x 200 box.
     */
    private static FrameLayout laidOutSheet(Context context, View child) {
        FrameLayout sheet = new FrameLayout(context);
        sheet.addView(child, new FrameLayout.LayoutParams(400, 200));
        sheet.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 400, 800);
        return sheet;
    }

    @Test
    public void aFullBackGestureShrinksTheSheetTowardsItsBottomAndTheCancelAnimationRestoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        View child = new View(context);
        FrameLayout sheet = laidOutSheet(context, child);
        ShrinkBackHelper helper = new ShrinkBackHelper(sheet);
        // Both offsets must be positive, so that the scales expected below really differ from 1
        // and the test sees an actual shrink.
        assertTrue(helper.maxXOffset > 0 && helper.maxYOffset > 0);

        helper.updateBackProgress(1.0f);

        // At full progress the width loses maxXOffset pixels out of 400 and the height loses
        // maxYOffset out of 800. For example, a maxXOffset of 24 would give 1 - 24/400 = 0.94.
        float scaleX = 1.0f - helper.maxXOffset / 400f;
        float scaleY = 1.0f - helper.maxYOffset / 800f;
        assertEquals(scaleX, sheet.getScaleX(), 1e-4f);
        assertEquals(scaleY, sheet.getScaleY(), 1e-4f);
        // The pivot sits at the sheet's full height of 800, so the sheet shrinks towards its
        // bottom edge.
        assertEquals(800f, sheet.getPivotY(), 0f);
        // Children are stretched back vertically so their content keeps its proportions.
        assertEquals(scaleX / scaleY, child.getScaleY(), 1e-4f);

        AnimatorSet cancel = helper.createCancelAnimator();
        // Calling end() right after start() moves the animator to its final values at once, so no
        // animation frames have to run.
        cancel.start();
        cancel.end();
        assertEquals(1f, sheet.getScaleX(), 0f);
        assertEquals(1f, sheet.getScaleY(), 0f);
        assertEquals(1f, child.getScaleY(), 0f);
    }

    @Test
    public void noProgressIsAppliedBeforeTheSheetHasASize() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout sheet = new FrameLayout(context);
        ShrinkBackHelper helper = new ShrinkBackHelper(sheet);

        // This sheet was never measured or laid out, so its size is zero, and half progress must
        // leave it at scale 1.
        helper.updateBackProgress(0.5f);

        assertEquals(1f, sheet.getScaleX(), 0f);
        assertEquals(1f, sheet.getScaleY(), 0f);
    }
}
