/*
 * Binding for the settings form that, unlike the other bindings here, builds itself from a root
 * view alone: the public constructor obtains a 24-element widget array from f_2.O and the private
 * one casts chosen slots to the view types handed to FormBinding. It then clears the ScrollView's
 * tag, calls R with the root and finally M(), leaving dirtyFlags at 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import n0.f_2;

public final class SettingsBinding3 extends FormBinding {
    /**
     * This initializer runs after super(...) returns and sets every bit; M() at the end of the
     * constructor replaces that value with 1.
     */
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131297018, 1);
        viewIds.put(2131296390, 2);
        viewIds.put(2131296391, 3);
        viewIds.put(2131296392, 4);
        viewIds.put(2131296389, 5);
        viewIds.put(2131296330, 6);
        viewIds.put(2131296373, 7);
        viewIds.put(2131297288, 8);
        viewIds.put(2131296651, 9);
        viewIds.put(2131297198, 10);
        viewIds.put(2131297234, 11);
        viewIds.put(2131296760, 12);
        viewIds.put(2131296722, 13);
        viewIds.put(2131296756, 14);
        viewIds.put(2131296718, 15);
        viewIds.put(2131296757, 16);
        viewIds.put(2131296719, 17);
        viewIds.put(2131296758, 18);
        viewIds.put(2131296720, 19);
        viewIds.put(2131296759, 20);
        viewIds.put(2131296721, 21);
        viewIds.put(2131296755, 22);
        viewIds.put(2131296717, 23);
    }

    // Resets the dirty flags.
    @Override
    public final void H() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    // True while a dirty flag is set.
    @Override
    public final boolean K() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    // Sets the dirty flag, then calls P().
    @Override
    public final void M() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        P();
    }

    public SettingsBinding3(View rootView) {
        // 24 is one more than 23, the highest slot in viewIds, so the array also has room for slot
        // 0, which the private constructor reads as the ScrollView.
        this(rootView, f_2.O(rootView, 24, null, viewIds));
    }

    private SettingsBinding3(View rootView, Object[] widgetRefs) {
        // Each cast must match the object at its slot or construction fails with
        // ClassCastException; arguments bind to FormBinding's parameters by position, not by slot
        // number, so slot 23 is passed before slot 15.
        super(null, rootView, (AppCompatButton)widgetRefs[6], (TextInputEditText)widgetRefs[23], (TextInputEditText)widgetRefs[15], (TextInputEditText)widgetRefs[17], (TextInputEditText)widgetRefs[19], (TextInputEditText)widgetRefs[21], (TextInputEditText)widgetRefs[13], (TextInputLayout)widgetRefs[22], (TextInputLayout)widgetRefs[14], (TextInputLayout)widgetRefs[16], (TextInputLayout)widgetRefs[18], (TextInputLayout)widgetRefs[20], (TextInputLayout)widgetRefs[12], (RadioGroup)widgetRefs[1], (AppCompatSpinner)widgetRefs[10], (SwitchMaterial)widgetRefs[11], (Toolbar)widgetRefs[8]);
        ((ScrollView)widgetRefs[0]).setTag(null);
        R(rootView);
        M();
    }

}
