/*
 * Describes part of the settings screen as nested builder callbacks. invoke fills the scope it is
 * given, and the group and category cases register further PreferenceItemFactory instances through
 * the scope's add, each carrying the same fragment and context and a new caseIndex. Case 0 adds
 * case 2, case 2 adds cases 3 through 7, and case 1 adds the default branch, so the tree runs from
 * a group down to single settings. Each setting case builds one Preference, attaches a click or
 * change listener, and sets its visibility.
 */
package app.settings2;

import listeners.PreferenceActionListener;

import config.ConfigListener;


import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.helpers.AppHelpers;

import kotlin.Unit;

import com.milalia.eptt.android.settings.QuitTestClickListener;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.Pair;

import dsl.CategoryScope;
import dsl.PreferenceGroupScope;
import dsl.SettingScope;

import kotlin.jvm.internal.Intrinsics;

// Builds the preference groups, categories and test settings of the settings screen; caseIndex picks which one.
public final class PreferenceItemFactory implements kotlin.jvm.functions.Function1 {

    /**
     * Shared with every child factory created below and passed to the click listeners that take
     * the fragment.
     */
    public final SettingsFragment fragment;
    /**
     * Used to construct every preference and category, and handed on to each child factory.
     */
    public final Context context;
    /**
     * Selects the branch in invoke. Values outside 0 through 7, such as the 8 used by case 1,
     * reach the default branch.
     */
    public final int caseIndex;

    public PreferenceItemFactory(Context context, SettingsFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Both constructors leave the same state. They differ only in argument order, and the branches
     * below call both.
     */
    public PreferenceItemFactory(SettingsFragment fragment, Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * The receiver's expected type depends on caseIndex: PreferenceGroupScope for 0, CategoryScope
     * for 1 and 2, and SettingScope otherwise. A mismatch throws ClassCastException at the cast,
     * and a null receiver fails the Intrinsics check.
     */
    @Override
    public Object invoke(Object receiver) {
        switch (caseIndex) {
            case 0:
                PreferenceGroupScope preferenceGroup = (PreferenceGroupScope) receiver;
                Intrinsics.checkNotNullParameter(preferenceGroup, "$this$group");
                Preference preference = new Preference(context, null);
                preference.setTitle(AppHelpers.getPreferenceString(preference, 2131887062));
                preferenceGroup.preference = preference;
                // The same receiver is cast again to reach add; it is the same object as
                // preferenceGroup.
                PreferenceGroupScope preferenceGroup2 = (PreferenceGroupScope) receiver;
                // The only child of this group is case 2, which in turn adds the setting cases.
                preferenceGroup2.add(new PreferenceItemFactory(this.context, fragment, 2));
                return Unit.INSTANCE;
            case 1:
                CategoryScope categoryScope = (CategoryScope) receiver;
                Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory category = new PreferenceCategory(context, null);
                category.setTitle(AppHelpers.getPreferenceString(category, 2131887126));
                categoryScope.category = category;
                CategoryScope categoryScope2 = (CategoryScope) receiver;
                SettingsFragment settingsFragment = this.fragment;
                Context context2 = this.context;
                // Index 8 has no explicit case, so this child runs the default branch.
                categoryScope2.add(new PreferenceItemFactory(settingsFragment, context2, 8));
                return Unit.INSTANCE;
            case 2:
                CategoryScope categoryScope3 = (CategoryScope) receiver;
                Intrinsics.checkNotNullParameter(categoryScope3, "$this$category");
                PreferenceCategory category2 = new PreferenceCategory(context, null);
                // Kept so that a second category can be built further down.
                Context context3 = this.context;
                categoryScope3.category = category2;
                CategoryScope categoryScope4 = (CategoryScope) receiver;
                SettingsFragment settingsFragment2 = this.fragment;
                Context context4 = this.context;
                // Cases 3 and 4 are added while the first, untitled category is set on the scope.
                categoryScope4.add(new PreferenceItemFactory(settingsFragment2, context4, 3));
                CategoryScope categoryScope5 = (CategoryScope) receiver;
                SettingsFragment settingsFragment3 = this.fragment;
                Context context5 = this.context;
                categoryScope5.add(new PreferenceItemFactory(settingsFragment3, context5, 4));
                // Replaces the scope's category with a new, untitled PreferenceCategory before
                // cases 5, 6 and 7 are added.
                categoryScope3.category = new PreferenceCategory(context3, null);
                CategoryScope categoryScope6 = (CategoryScope) receiver;
                SettingsFragment settingsFragment4 = this.fragment;
                Context context6 = this.context;
                categoryScope6.add(new PreferenceItemFactory(settingsFragment4, context6, 5));
                CategoryScope categoryScope7 = (CategoryScope) receiver;
                SettingsFragment settingsFragment5 = this.fragment;
                Context context7 = this.context;
                categoryScope7.add(new PreferenceItemFactory(settingsFragment5, context7, 6));
                CategoryScope categoryScope8 = (CategoryScope) receiver;
                SettingsFragment settingsFragment6 = this.fragment;
                Context context8 = this.context;
                categoryScope8.add(new PreferenceItemFactory(settingsFragment6, context8, 7));
                return Unit.INSTANCE;
            case 3:
                SettingScope setting = (SettingScope) receiver;
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                SettingScope settingScope = setting;
                SettingsFragment settingsFragment7 = this.fragment;
                // Cases 3 through 7 are each shown only while the fragment's ninja counter reports
                // unlocked. The check runs when this callback is invoked, not when the factory is
                // created.
                settingScope.visible = settingsFragment7.getNinjaCounter().isUnlocked();
                Preference preference2 = new Preference(this.context, null);
                // A literal title rather than a string resource, so it reads the same in every
                // locale.
                preference2.setTitle("Quit app");
                preference2.setOnPreferenceClickListener(new QuitTestClickListener(settingsFragment7));
                setting.preference = preference2;
                return Unit.INSTANCE;
            case 4:
                SettingScope setting2 = (SettingScope) receiver;
                Intrinsics.checkNotNullParameter(setting2, "$this$setting");
                setting2.visible = this.fragment.getNinjaCounter().isUnlocked();
                ListPreference preference3 = new ListPreference(context, null);
                Context context9 = this.context;
                preference3.setKey("networkType");
                preference3.setTitle(AppHelpers.getPreferenceString(preference3, 2131887051));
                // Not persisted, so the choice is not stored under networkType. The list is always
                // given 2 as its current value rather than a stored one.
                preference3.setPersistent(false);
                Pair[] pairArr = new Pair[3];
                pairArr[0] = new Pair(Integer.valueOf(2131887048), 2);
                pairArr[1] = new Pair(Integer.valueOf(2131887047), 3);
                // Three choices, each joining a string resource id to the integer 2, 3 or 7.
                pairArr[2] = new Pair(Integer.valueOf(2131887262), 7);
                AppHelpers.populateListPreference(preference3, context9, 2, pairArr);
                // Changes are handled by the listener built with index 14, not by persistence.
                preference3.setOnPreferenceChangeListener(new PreferenceActionListener(14));
                ((SettingScope) receiver).preference = preference3;
                return Unit.INSTANCE;
            case 5:
                SettingScope setting3 = (SettingScope) receiver;
                Intrinsics.checkNotNullParameter(setting3, "$this$setting");
                SettingScope settingScope2 = setting3;
                SettingsFragment settingsFragment8 = this.fragment;
                settingScope2.visible = settingsFragment8.getNinjaCounter().isUnlocked();
                // Logs the visibility just computed and the fragment's current activity, which may
                // be null.
                Debugger.w("SF", "autoCallTester show=" + settingScope2.visible + " activity=" + settingsFragment8.getActivity());
                Preference preference4 = new Preference(this.context, null);
                Context context10 = this.context;
                // The title is resolved through context.getString rather than AppHelpers, unlike
                // the other resource titles here.
                preference4.setTitle(context10.getString(2131886142));
                preference4.setOnPreferenceClickListener(new SupportContext(settingsFragment8, 2));
                setting3.preference = preference4;
                return Unit.INSTANCE;
            case 6:
                SettingScope setting4 = (SettingScope) receiver;
                Intrinsics.checkNotNullParameter(setting4, "$this$setting");
                SettingScope settingScope3 = setting4;
                SettingsFragment settingsFragment9 = this.fragment;
                settingScope3.visible = settingsFragment9.getNinjaCounter().isUnlocked();
                Preference preference5 = new Preference(this.context, null);
                preference5.setTitle("Crash the App");
                // The same SupportContext type as cases 5 and the default branch, told apart by
                // the index passed with the fragment.
                preference5.setOnPreferenceClickListener(new SupportContext(settingsFragment9, 0));
                setting4.preference = preference5;
                return Unit.INSTANCE;
            case 7:
                SettingScope setting5 = (SettingScope) receiver;
                Intrinsics.checkNotNullParameter(setting5, "$this$setting");
                setting5.visible = this.fragment.getNinjaCounter().isUnlocked();
                Preference preference6 = new Preference(this.context, null);
                Context context11 = this.context;
                preference6.setTitle("Stop the service");
                // The only listener here that receives the context instead of the fragment.
                preference6.setOnPreferenceClickListener(new ConfigListener(22, context11));
                setting5.preference = preference6;
                return Unit.INSTANCE;
            default:
                SettingScope setting6 = (SettingScope) receiver;
                Intrinsics.checkNotNullParameter(setting6, "$this$setting");
                // The default branch is always visible, regardless of the ninja counter.
                setting6.visible = true;
                SettingsFragment settingsFragment10 = this.fragment;
                Debugger.w("SF", "permissions activity=" + settingsFragment10.getActivity());
                Preference preference7 = new Preference(this.context, null);
                // Uses the same string resource id as the category title in case 1.
                preference7.setTitle(AppHelpers.getPreferenceString(preference7, 2131887126));
                preference7.setOnPreferenceClickListener(new SupportContext(settingsFragment10, 3));
                setting6.preference = preference7;
                return Unit.INSTANCE;
        }
    }
}
