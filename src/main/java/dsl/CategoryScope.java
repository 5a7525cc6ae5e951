package dsl;

import androidx.preference.PreferenceCategory;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * A titled run of settings inside a settings group. Each add builds its setting at once and files
 * it under the category that is current at that moment, so a block may start a new category
 * (assign category) between two settings.
 */
public final class CategoryScope {
    public PreferenceCategory category;
    /** The settings in the order they were added, each with the category it belongs to. */
    public final ArrayList<Pair<PreferenceCategory, SettingScope>> settings = new ArrayList<>();

    public SettingScope add(Function1 block) {
        SettingScope setting = new SettingScope();
        block.invoke(setting);
        settings.add(new Pair<>(category, setting));
        return setting;
    }
}
