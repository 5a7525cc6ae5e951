package app.settings2;

import app.callbacks.Consumer2;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import app.core.types.UnitObject;
import app.helpers.AppHelpers;
import app.injection.TextHelpers;
import androidx.appcompat.content.res.AppCompatResources;
import dsl.CategoryScope;
import dsl.PreferenceGroupScope;
import dsl.SettingScope;

import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.core.common.Configuration;

import kotlin.Pair;

/**
 * Builds one node of the settings tree per instance. The variant fixed at construction picks the
 * node, and invoke must be given the scope type that case casts to, or the cast throws
 * ClassCastException.
 */
public final class SettingsPreferenceBuilder implements Consumer2 {
    // Selects which part of the settings tree this instance builds.
    public final int variant;
    public final Context context;
    public final SettingsFragment fragment;
    public final Configuration configuration;

    /**
     * The four-argument constructors differ only in parameter order and all store the same four
     * fields, so any of them can serve any variant.
     */
    public SettingsPreferenceBuilder(Context context, SettingsFragment settingsFragment, Configuration configuration, int i) {
        this.variant = i;
        this.context = context;
        this.fragment = settingsFragment;
        this.configuration = configuration;
    }

    public SettingsPreferenceBuilder(Context context, Configuration configuration, SettingsFragment settingsFragment, int i) {
        this.variant = i;
        this.context = context;
        this.configuration = configuration;
        this.fragment = settingsFragment;
    }

    public SettingsPreferenceBuilder(Configuration configuration, SettingsFragment settingsFragment, Context context, int i) {
        this.variant = i;
        this.configuration = configuration;
        this.fragment = settingsFragment;
        this.context = context;
    }

    public SettingsPreferenceBuilder(SettingsFragment settingsFragment, Configuration configuration, Context context, int i) {
        this.variant = i;
        this.fragment = settingsFragment;
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Always builds variant 1, the headset sound group.
     */
    public SettingsPreferenceBuilder(SettingsFragment settingsFragment, Context context, Configuration configuration) {
        this.variant = 1;
        this.fragment = settingsFragment;
        this.context = context;
        this.configuration = configuration;
    }

    /**
     * Always builds variant 7, the pttButton entry, which variant 3 adds through this constructor.
     */
    public SettingsPreferenceBuilder(Configuration configuration, Context context, SettingsFragment settingsFragment) {
        this.variant = 7;
        this.configuration = configuration;
        this.context = context;
        this.fragment = settingsFragment;
    }

    /**
     * Dispatches on variant and always returns UnitObject.INSTANCE, so the result exists only in
     * the fields set on the scope. Variants 0 to 2 expect a PreferenceGroupScope, 3 to 6 a
     * CategoryScope, and 7 and above a SettingScope. Child builders reach the scope in the order
     * of the add calls.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                PreferenceGroupScope group = (PreferenceGroupScope) obj;
                Context context = this.context;
                Preference preference = new Preference(context, null);
                preference.setKey("general");
                preference.setTitle(AppHelpers.getPreferenceString(preference, 2131886773));
                preference.setIcon(AppCompatResources.getDrawable(context, 2131231035));
                group.preference = preference;
                // Variants 3 and 4 are this group's two categories; variant 3 in turn adds the
                // pttButton entry.
                group.add(new SoundSettingsBuilder(this.context, this.configuration, 1));
                group.add(new SettingsPreferenceBuilder(this.context, this.configuration, this.fragment, 3));
                group.add(new SettingsPreferenceBuilder(this.context, this.fragment, this.configuration, 4));
                return UnitObject.INSTANCE;
            case 1:
                PreferenceGroupScope group2 = (PreferenceGroupScope) obj;
                // The whole headset sound group is disabled when the tunables say to ignore the
                // wired headset.
                group2.enabled = !this.fragment.getUiTunables().platformTunables.ignoreWiredHeadset;
                Context context2 = this.context;
                Preference preference2 = new Preference(context2, null);
                preference2.setKey("headsetSound");
                preference2.setTitle(AppHelpers.getPreferenceString(preference2, 2131886787));
                preference2.setIcon(AppCompatResources.getDrawable(context2, 2131230892));
                group2.preference = preference2;
                group2.add(new SoundSettingsBuilder(this.context, this.configuration, 3));
                return UnitObject.INSTANCE;
            case 2:
                PreferenceGroupScope group3 = (PreferenceGroupScope) obj;
                Context context3 = this.context;
                Preference preference3 = new Preference(context3, null);
                preference3.setTitle(AppHelpers.getPreferenceString(preference3, 2131886172));
                preference3.setIcon(AppCompatResources.getDrawable(context3, 2131231001));
                group3.preference = preference3;
                group3.add(new PreferenceItemFactory(this.context, this.fragment, 1));
                group3.add(new SoundSettingsBuilder(this.context, this.configuration, 4));
                // Variants 5 and 6 are interleaved with the sound builders, so moving these lines
                // changes the order the group receives its children.
                group3.add(new SettingsPreferenceBuilder(this.context, this.configuration, this.fragment, 5));
                group3.add(new SoundSettingsBuilder(this.context, this.configuration, 5));
                group3.add(new SettingsPreferenceBuilder(this.context, this.configuration, this.fragment, 6));
                group3.add(new SoundSettingsBuilder(this.context, this.configuration, 6));
                group3.add(new SoundSettingsBuilder(this.context, this.configuration, 7));
                group3.add(new SoundSettingsBuilder(this.context, this.configuration, 8));
                group3.add(new SoundSettingsBuilder(this.context, this.configuration, 9));
                return UnitObject.INSTANCE;
            case 3:
                CategoryScope category = (CategoryScope) obj;
                Context context4 = this.context;
                PreferenceCategory preferenceCategory = new PreferenceCategory(context4, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, 2131887198));
                category.category = preferenceCategory;
                category.add(new SettingsPreferenceBuilder(this.configuration, context4, this.fragment));
                category.add(new SoundSettingsBuilder(this.configuration, context4, 14));
                return UnitObject.INSTANCE;
            case 4:
                CategoryScope category2 = (CategoryScope) obj;
                Context context5 = this.context;
                PreferenceCategory preferenceCategory2 = new PreferenceCategory(context5, null);
                preferenceCategory2.setTitle(AppHelpers.getPreferenceString(preferenceCategory2, 2131887428));
                category2.category = preferenceCategory2;
                category2.add(new SettingsPreferenceBuilder(this.fragment, this.configuration, context5, 10));
                category2.add(new SettingsPreferenceBuilder(this.fragment, this.configuration, context5, 11));
                return UnitObject.INSTANCE;
            case 5:
                CategoryScope category3 = (CategoryScope) obj;
                Context context6 = this.context;
                PreferenceCategory preferenceCategory3 = new PreferenceCategory(context6, null);
                preferenceCategory3.setTitle(AppHelpers.getPreferenceString(preferenceCategory3, 2131887198));
                category3.category = preferenceCategory3;
                // Variant 12 has no case of its own and falls to default, which builds the
                // disableSoftPtt switch.
                category3.add(new SettingsPreferenceBuilder(this.configuration, this.fragment, context6, 12));
                return UnitObject.INSTANCE;
            case 6:
                CategoryScope category4 = (CategoryScope) obj;
                Context context7 = this.context;
                PreferenceCategory preferenceCategory4 = new PreferenceCategory(context7, null);
                preferenceCategory4.setTitle(AppHelpers.getPreferenceString(preferenceCategory4, 2131886809));
                category4.category = preferenceCategory4;
                category4.add(new SettingsPreferenceBuilder(this.configuration, this.fragment, context7, 8));
                category4.add(new SettingsPreferenceBuilder(this.configuration, this.fragment, context7, 9));
                return UnitObject.INSTANCE;
            case 7:
                SettingScope setting = (SettingScope) obj;
                // The value bound here is the headset type, even though the key is pttButton.
                setting.value = this.configuration.headsetSoundProfile.headsetType;
                Preference preference4 = new Preference(this.context, null);
                preference4.setKey("pttButton");
                preference4.setTitle(AppHelpers.getPreferenceString(preference4, 2131887200));
                preference4.setSummary(AppHelpers.getPreferenceString(preference4, 2131887199));
                preference4.setOnPreferenceClickListener(new SupportContext(this.fragment, 1));
                setting.preference = preference4;
                return UnitObject.INSTANCE;
            case 8:
                SettingScope setting2 = (SettingScope) obj;
                setting2.value = this.configuration.enableSurveillanceCall;
                setting2.enabled = !this.fragment.getUiTunables().settingsLocked;
                SwitchPreference switchPreference = new SwitchPreference(this.context, null);
                // The key "enableSurveillanceCall" is the one variant 9 names as its dependency,
                // so renaming it here breaks that link.
                TextHelpers.configurePreference(switchPreference, "enableSurveillanceCall", switchPreference, 2131886616);
                TextHelpers.setPreferenceTexts(switchPreference, 2131886614, switchPreference, 2131886615);
                switchPreference.setChecked(this.configuration.enableSurveillanceCall.use);
                setting2.preference = switchPreference;
                return UnitObject.INSTANCE;
            case 9:
                SettingScope setting3 = (SettingScope) obj;
                setting3.value = this.configuration.surveillanceCallBrightness;
                setting3.enabled = !this.fragment.getUiTunables().settingsLocked;
                SeekBarPreference seekBarPreference = new SeekBarPreference(this.context, null);
                seekBarPreference.setKey("surveillanceCallBrightness");
                seekBarPreference.setTitle(AppHelpers.getPreferenceString(seekBarPreference, 2131887374));
                seekBarPreference.setSummary(AppHelpers.getPreferenceString(seekBarPreference, 2131887373));
                seekBarPreference.setUpdatesContinuously(true);
                seekBarPreference.setShowSeekBarValue(true);
                seekBarPreference.setMax(100);
                seekBarPreference.setValue(this.configuration.surveillanceCallBrightness.use);
                setting3.preference = seekBarPreference;
                // Must equal the key set by variant 8, so the brightness slider follows the
                // surveillance call switch.
                setting3.dependency = "enableSurveillanceCall";
                return UnitObject.INSTANCE;
            case 10:
                SettingScope setting4 = (SettingScope) obj;
                // Disabled when either the settings lock or the orientation lock is on. Variant 11
                // uses the same rule, so both entries are editable or locked together.
                setting4.enabled = (this.fragment.getUiTunables().settingsLocked || this.fragment.getUiTunables().lockAllowedScreenOrientation) ? false : true;
                setting4.value = this.configuration.allowedScreenOrientations;
                Context context8 = this.context;
                ListPreference listPreference = new ListPreference(context8, null);
                listPreference.setKey("allowedScreenOrientation");
                listPreference.setTitle(AppHelpers.getPreferenceString(listPreference, 2131886183));
                listPreference.setSummary(AppHelpers.getPreferenceString(listPreference, 2131886182));
                // The value 2 is the one variant 11 tests against; renumbering these pairs changes
                // that check.
                AppHelpers.populateListPreference(listPreference, context8, this.configuration.allowedScreenOrientations.use, new Pair[]{new Pair(Integer.valueOf(2131887175), 1), new Pair(Integer.valueOf(2131886831), 2)});
                setting4.preference = listPreference;
                return UnitObject.INSTANCE;
            case 11:
                SettingScope setting5 = (SettingScope) obj;
                setting5.enabled = (this.fragment.getUiTunables().settingsLocked || this.fragment.getUiTunables().lockAllowedScreenOrientation) ? false : true;
                setting5.value = this.configuration.lockSplitScreenSlider;
                SwitchPreference switchPreference2 = new SwitchPreference(this.context, null);
                TextHelpers.configurePreference(switchPreference2, "lockSplitScreenSlider", switchPreference2, 2131886869);
                TextHelpers.setPreferenceTexts(switchPreference2, 2131886867, switchPreference2, 2131886868);
                switchPreference2.setChecked(this.configuration.lockSplitScreenSlider.use);
                // True only when the stored orientation value is 2, the second option in variant
                // 10's list. It is computed once, when this widget is built.
                boolean z = this.configuration.allowedScreenOrientations.use == 2;
                // Apply the new state only when it changed, then notify dependents and listeners.
                if (switchPreference2.isChecked() != z) {
                    switchPreference2.setChecked(z);
                    switchPreference2.notifyDependencyChange(switchPreference2.shouldDisableDependents());
                }
                setting5.preference = switchPreference2;
                return UnitObject.INSTANCE;
            // Reached by variant 12 and by any variant not listed above; all of them get the
            // disableSoftPtt switch.
            default:
                SettingScope setting6 = (SettingScope) obj;
                setting6.value = this.configuration.disableSoftPtt;
                setting6.enabled = !this.fragment.getUiTunables().settingsLocked;
                SwitchPreference switchPreference3 = new SwitchPreference(this.context, null);
                TextHelpers.configurePreference(switchPreference3, "disableSoftPtt", switchPreference3, 2131886553);
                TextHelpers.setPreferenceTexts(switchPreference3, 2131886551, switchPreference3, 2131886552);
                switchPreference3.setChecked(this.configuration.disableSoftPtt.use);
                setting6.preference = switchPreference3;
                return UnitObject.INSTANCE;
        }
    }
}
