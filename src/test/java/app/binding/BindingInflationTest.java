package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.milalia.eptt.android.R;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.taitradio.eptt.android.ui.PttActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import n0.f_2;

/**
 * Bindings inflate their real layouts under the app theme and find their views: every layout the
 * app's binding mapper knows is inflated the way the screens inflate it (DataBindingUtil.inflate),
 * and the binding the mapper builds for it has each of its views and included bindings, and so
 * does each layout variant under the qualifiers that pick it; the bindings in app.binding are all
 * built so. An invalidated binding runs its bindings on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflationTest {
    /**
     * Views the mapper passes as null (its constructor calls), which only the other variants of the
     * layout hold: tab_frag's divider, fragment container and constraint layout are layout-land's,
     * its coordinator the default's; the activation screen's badge is the layout-small-*-ldpi
     * variants', its action button, coordinator, thumbnail, caption and button bar the default's.
     */
    private static final List<String> OPTIONAL = Arrays.asList(
            "DrawerActivityBinding.divider", "DrawerActivityBinding.fragmentContainer",
            "DrawerActivityBinding.constraintLayout", "DrawerContentBinding.coordinator", "LoginFormBinding2.badge",
            "SignupFormBinding.actionButton", "SignupFormBinding.coordinator", "SignupFormBinding.thumbnail",
            "SignupFormBinding.caption", "SignupFormBinding.buttonBar",
            "ResetFormBinding.actionButton", "ResetFormBinding.coordinator", "ResetFormBinding.thumbnail",
            "ResetFormBinding.caption", "ResetFormBinding.buttonBar");

    /**
     * The layout variants (res/layout-QUALIFIERS) whose tags the mapper binds to bindings of their
     * own, with the device qualifiers under which the resources pick each.
     */
    private static final List<Map.Entry<String, Integer>> VARIANTS = List.of(
            Map.entry("small-land-ldpi", R.layout.activation_frag), Map.entry("small-port-ldpi", R.layout.activation_frag),
            Map.entry("land", R.layout.tab_frag));

    /**
     * The activities' own layouts, which PttActivity2 and DpadPttActivity2 bind with
     * DataBindingUtil.setContentView: ESChatWidget takes its context as the PttActivity2, the d-pad
     * layout's NavHostFragment container needs a created fragment host.
     */
    private static final Map<Integer, Class<? extends Activity>> HOSTS = Map.of(
            R.layout.ptt_act, PttActivity.class, R.layout.dpad_ptt_activity, FragmentActivity.class);

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
    }

    @Test
    public void everyMappedLayoutBindsAllItsViews() throws Exception {
        SparseIntArray layouts = com.milalia.eptt.android.lib.DataBinderMapperImpl.layoutIds;
        Set<String> built = new TreeSet<>();
        List<String> missing = new ArrayList<>();
        for (int k = 0; k < layouts.size() + VARIANTS.size(); k++) {
            // The default configuration's layouts first, then each variant under its qualifiers.
            Map.Entry<String, Integer> variant = k < layouts.size() ? null : VARIANTS.get(k - layouts.size());
            if (variant != null) {
                RuntimeEnvironment.setQualifiers(variant.getKey());
                setUp();
            }
            int layout = variant == null ? layouts.keyAt(k) : variant.getValue();
            String name = (variant == null ? "" : variant.getKey() + "/")
                    + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            f_2 binding;
            try {
                binding = HOSTS.containsKey(layout) ? DataBindingUtil.setContentView(host(HOSTS.get(layout)), layout)
                        : DataBindingUtil.inflate(inflater, layout, null, false);
            } catch (RuntimeException e) {
                missing.add(name + ": " + e);
                continue;
            }
            if (binding == null) {
                missing.add(name + ": no binding");
                continue;
            }
            assertSame(name, binding, f_2.getBinding(binding.getRoot()));
            built.add(binding.getClass().getSimpleName());
            checkViews(name, binding, missing);
        }
        assertEquals("layouts whose binding lacks views", new ArrayList<String>(), missing);

        Set<String> unbuilt = new TreeSet<>(bindingClasses());
        unbuilt.removeAll(built);
        assertEquals("bindings no mapped layout builds", new TreeSet<String>(), unbuilt);
    }

    /** The host activity under the app theme: created, unless it is the program's own (whose onCreate runs the program). */
    private static Activity host(Class<? extends Activity> type) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type);
        controller.get().setTheme(R.style.AppTheme);
        return type == PttActivity.class ? controller.get() : controller.create().get();
    }

    /** Each View or included binding the binding's classes declare is set, its included bindings' too. */
    private static void checkViews(String where, f_2 binding, List<String> missing) throws IllegalAccessException {
        for (Class<?> c = binding.getClass(); c != f_2.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                boolean view = View.class.isAssignableFrom(field.getType());
                boolean included = f_2.class.isAssignableFrom(field.getType());
                if (Modifier.isStatic(field.getModifiers()) || !(view || included)
                        || OPTIONAL.contains(binding.getClass().getSimpleName() + "." + field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(binding);
                String id = where + " " + binding.getClass().getSimpleName() + "." + field.getName();
                if (value == null) {
                    missing.add(id);
                } else if (included) {
                    checkViews(id, (f_2) value, missing);
                }
            }
        }
    }

    /** The concrete bindings compiled into app.binding. */
    private static Set<String> bindingClasses() throws Exception {
        File dir = new File(BindingInflationTest.class.getClassLoader().getResource("app/binding/TextRowBinding.class")
                .toURI()).getParentFile();
        Set<String> names = new TreeSet<>();
        for (String file : dir.list()) {
            if (!file.endsWith(".class") || file.contains("$")) {
                continue;
            }
            Class<?> c = Class.forName("app.binding." + file.substring(0, file.length() - 6));
            if (f_2.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
                names.add(c.getSimpleName());
            }
        }
        assertFalse(names.isEmpty());
        return names;
    }

    @Test
    public void textRowRebindsOnTheLooper() {
        TextRowBinding binding = new TextRowBinding(inflater.inflate(R.layout.about_frag_card_view_legal_body, null, false));
        assertNotNull(binding.titleText);
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
    }
}
