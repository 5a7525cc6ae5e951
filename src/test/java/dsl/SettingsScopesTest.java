/*
 * Checks that the settings DSL pairs each setting a category block adds with the
 * PreferenceCategory assigned to the block at the moment it is added, not with the category the
 * block ends with.
 */
package dsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.preference.PreferenceCategory;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScopesTest {

    /** A block may start a new category between two settings; each setting stays in its own. */
    @Test
    public void settingsBelongToTheCategoryCurrentWhenAdded() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceCategory sound = new PreferenceCategory(context);
        PreferenceCategory untitled = new PreferenceCategory(context);
        PreferenceGroupScope group = new PreferenceGroupScope();

        // The block gets its scope untyped and must return Unit.INSTANCE; reassigning the category
        // field between the two add calls is the case under test.
        group.add(scope -> {
            CategoryScope category = (CategoryScope) scope;
            category.category = sound;
            category.add(setting -> key(setting, "volumeBoost"));
            category.category = untitled;
            category.add(setting -> key(setting, "micSource"));
            return Unit.INSTANCE;
        });

        // One add on the group yields one category scope even though its category changed twice;
        // each settings entry pairs the category then current (first) with the setting (second).
        assertEquals(1, group.categories.size());
        CategoryScope built = group.categories.get(0);
        assertEquals(2, built.settings.size());
        assertSame(sound, built.settings.get(0).getFirst());
        assertEquals("volumeBoost", built.settings.get(0).getSecond().key);
        assertSame(untitled, built.settings.get(1).getFirst());
        assertEquals("micSource", built.settings.get(1).getSecond().key);
    }

    /**
     * Sets the setting's key and returns Unit.INSTANCE so it can serve as a setting block.
     */
    private static Object key(Object setting, String key) {
        ((SettingScope) setting).key = key;
        return Unit.INSTANCE;
    }
}
