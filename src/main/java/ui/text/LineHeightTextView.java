/*
 * AppCompatTextView that, after applying a text appearance, can also apply a line height taken
 * from that appearance. This happens only when a boolean theme attribute resolves to true, which
 * is also its default. It then reads the appearance's MaterialTextAppearance values and applies
 * the first dimension that is zero or more.
 */
package ui.text;

import com.google.android.material.resources.MaterialResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;

/**
 * TextView, allowing to set custom line height attribute.
 */
public final class LineHeightTextView extends AppCompatTextView {

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        if (MaterialAttributes.resolveBoolean(context, 2130969851, true)) {
            TypedArray appearance = context.getTheme()
                    .obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);

            // Use the first line height attribute of the appearance that is set
            int[] attrs = {1, 2};
            int height = -1;
            // The loop stops at the first attribute that yields 0 or more, since -1 is the default
            // returned when an attribute is absent. For example, if attrs[0] is absent and
            // attrs[1] gives 24, height ends at 24 and setLineHeight(24) runs; if both are absent,
            // the line height is left as it was.
            for (int i = 0; i < attrs.length && height < 0; i++) {
                height = MaterialResources.getDimensionPixelSize(getContext(), appearance, attrs[i], -1);
            }

            appearance.recycle();

            if (height >= 0) {
                setLineHeight(height);
            }
        }
    }
    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
