package dsl;

import androidx.preference.Preference;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * A group of the settings screen: the entry that opens it (preference) and its categories, built
 * at once by add in the order given. A group that is not enabled is shown but cannot be opened.
 */
public final class PreferenceGroupScope {
    public Preference preference;
    public boolean enabled = true;
    /** Whether the group is open on the screen: its categories are shown under its entry. */
    public boolean expanded;
    public final ArrayList<CategoryScope> categories = new ArrayList<>();

    public CategoryScope add(Function1 block) {
        CategoryScope category = new CategoryScope();
        block.invoke(category);
        categories.add(category);
        return category;
    }
}
