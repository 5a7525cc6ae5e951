package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.milalia.eptt.android.R;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import n0.f_2;

/**
 * Bindings inflate their real layouts under the app theme and find their views: by binding tag
 * and by id, the root keeps its binding, and an invalidated binding runs its bindings on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflationTest {
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
    }

    private View inflate(int layout) {
        return inflater.inflate(layout, null, false);
    }

    @Test
    public void settingsFormFindsItsViews() {
        View root = inflate(R.layout.act_frag);
        SettingsBinding3 binding = new SettingsBinding3(root);
        assertSame(root, binding.getRoot());
        assertSame(binding, f_2.getBinding(root));
        assertNotNull(binding.toolbar);
        assertNotNull(binding.submitButton);
        assertNotNull(binding.layout1VoiceBurstsPerCall);
        assertNotNull(binding.input1VoiceBurstsPerCall);
        assertNotNull(binding.radioGroup);
        assertNotNull(binding.switchField);
        assertNotNull(binding.spinnerField);
        // The root's layout tag is cleared once the views are mapped.
        assertNull(root.getTag());
    }

    @Test
    public void textRowFindsItsViewsAndRebindsOnTheLooper() {
        View root = inflate(R.layout.about_frag_card_view_legal_body);
        TextRowBinding binding = new TextRowBinding(root);
        for (View text : new View[] {binding.titleText, binding.valueText, binding.labelText,
                binding.secondaryText, binding.footerText, binding.hintText}) {
            assertNotNull(text);
        }
        assertEquals(6, new java.util.HashSet<>(java.util.Arrays.asList(binding.titleText, binding.valueText,
                binding.labelText, binding.secondaryText, binding.footerText, binding.hintText)).size());
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void listScreensFindTheirLists() {
        AppBarRefreshBinding members = new AppBarRefreshBinding(inflate(R.layout.add_contact_to_group_fragment));
        assertNotNull(members.recyclerView);
        assertNotNull(members.toolbar);
        assertNotNull(members.appBar);
    }
}
