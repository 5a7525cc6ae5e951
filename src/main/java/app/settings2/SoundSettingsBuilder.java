/*
 * Builds the sound part of a settings screen as a tree of androidx preference objects, with one
 * class standing in for many Kotlin DSL lambdas chosen by an integer kind. A caller hands invoke a
 * PreferenceGroupScope, CategoryScope or SettingScope, depending on the kind. Group and category
 * kinds create a header preference, then register more SoundSettingsBuilder or
 * ConfigurationSettingsBuilder instances as children for the scope to run with their own scopes.
 * Setting kinds put one Configuration entry into the scope's value and build a switch, seek bar or
 * list preference from that entry's use field. Every child created here gets the same
 * Configuration and Context, so the whole tree reads one shared configuration.
 */
package app.settings2;


import app.helpers.AppHelpers;
import androidx.appcompat.content.res.AppCompatResources;
import app.injection.TextHelpers;
import dsl.CategoryScope;
import dsl.PreferenceGroupScope;
import dsl.SettingScope;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.milalia.eptt.android.R;
import com.milalia.eptt.core.common.Configuration;

import kotlin.Pair;

/**
 * Implements raw Function1 so an instance can go wherever the DSL expects a receiver lambda. The
 * kind field, fixed at construction, picks which branch of invoke runs, and the object holds no
 * other state.
 */
public final class SoundSettingsBuilder implements kotlin.jvm.functions.Function1 {
    /**
     * Shared source of current values. Each setting branch reads an entry from it, mostly under
     * defaultSoundProfile, and hands the scope a reference to that entry object rather than its
     * plain value.
     */
    public final Configuration configuration;
    /**
     * Passed to every preference constructor and to the drawable lookup in kind 0.
     */
    public final Context context;
    /**
     * Selects the branch in invoke: 0 builds a group, 1 to 9 build categories, 10 to 28 build
     * single settings, and any other value, including 29, falls to the default idle-tone switch.
     */
    public final int kind;

    /**
     * Stores the three arguments. It differs from the other constructor only in parameter order,
     * so both give equal objects for the same arguments; within invoke only kind 0 uses this form.
     */
    public SoundSettingsBuilder(Context context, Configuration configuration, int kind) {
        this.kind = kind;
        this.context = context;
        this.configuration = configuration;
    }

    /**
     * Same effect as the constructor above with Configuration first. Every child builder created
     * in invoke, except the one in kind 0, goes through this form.
     */
    public SoundSettingsBuilder(Configuration configuration, Context context, int kind) {
        this.kind = kind;
        this.configuration = configuration;
        this.context = context;
    }

    // Each kind builds one group, category or single setting of the sound settings.
    @Override
    public final Object invoke(Object obj) {
        // Each branch first casts obj to the scope type its kind expects, so a mismatched scope
        // throws ClassCastException before any work is done. A null obj passes the cast, but
        // checkNotNullParameter then throws before any preference is built. Every branch returns
        // Unit.INSTANCE, the result a Kotlin Unit-returning lambda must give back.
        switch (this.kind) {
            case 0: {
                // Kind 0 is the only branch that takes a PreferenceGroupScope; every other kind
                // takes a CategoryScope or a SettingScope.
                PreferenceGroupScope preferenceGroupScope = (PreferenceGroupScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceGroupScope, "$this$group");
                // The group's own entry is a plain Preference keyed "defaultSound", with a speaker
                // icon and the same title string as the categories of kinds 2 and 7.
                Preference preference = new Preference(context, null);
                preference.setKey("defaultSound");
                preference.setTitle(AppHelpers.getPreferenceString(preference, R.string.default_sound_profile));
                preference.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_speaker));
                preferenceGroupScope.preference = preference;
                // Nests the kind 2 category inside this group, so all default sound profile
                // settings registered there sit below this single entry.
                preferenceGroupScope.add(new SoundSettingsBuilder(context, configuration, 2));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 1 only wraps ConfigurationSettingsBuilder kinds 19 to 22 under the simulate
            // title. Configuration is never read here; it is only forwarded to the children.
            case 1: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.simulate));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 19));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 20));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 21));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 22));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 2 is the only category this file nests under kind 0.
            case 2: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.default_sound_profile));
                categoryScope.category = preferenceCategory;
                // Children are registered in this sequence: ring volume (16), ring and vibrate on
                // incoming call (22, 23), minimum call volume (24), tone gain (25), grant tone and
                // grant vibration (26, 27), taken tone (28) and idle tone (29). One
                // ConfigurationSettingsBuilder entry follows, then the revoke, call lost, busy,
                // channel and interrupt tones (17 to 21). Reordering these calls changes the order
                // in which the scope receives the children.
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 16));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 22));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 23));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 24));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 25));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 26));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 27));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 28));
                // Kind 29 has no case label of its own and is served by the default branch at the
                // end of invoke.
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 29));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 0));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 17));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 18));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 19));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 20));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 21));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 3 forwards fifteen ConfigurationSettingsBuilder kinds under the sound routing
            // title: 1, then 7 to 15, then 2 to 6. Only their registration order is decided here.
            case 3: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.sound_routing));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 1));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 7));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 8));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 9));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 10));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 11));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 12));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 13));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 14));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 15));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 2));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 3));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 4));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 5));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 6));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 4 shares the simulate title with kind 1 but holds only
            // ConfigurationSettingsBuilder kind 16.
            case 4: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.simulate));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 16));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 5 groups ConfigurationSettingsBuilder kinds 23 and 24 under the incoming title.
            case 5: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.incoming));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 23));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 24));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 6 holds a single switch, the bluetoothAlwaysOn setting built by kind 15, under
            // the bluetooth title.
            case 6: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.bluetooth));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 15));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 7 reuses kind 2's title but holds only three settings: volume boost (10),
            // microphone source (11) and ready tone (12).
            case 7: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.default_sound_profile));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 10));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 11));
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 12));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 8 reuses the sound routing title of kind 3 for just
            // ConfigurationSettingsBuilder kinds 17 and 18.
            case 8: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.sound_routing));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 17));
                categoryScope.add(new ConfigurationSettingsBuilder(configuration, context, 18));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 9 holds only the push-to-ready switch built by kind 13, under the voice
            // activation title.
            case 9: {
                CategoryScope categoryScope = (CategoryScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryScope, "$this$category");
                PreferenceCategory preferenceCategory = new PreferenceCategory(context, null);
                preferenceCategory.setTitle(AppHelpers.getPreferenceString(preferenceCategory, R.string.voice_activation));
                categoryScope.category = preferenceCategory;
                categoryScope.add(new SoundSettingsBuilder(configuration, context, 13));
                return kotlin.Unit.INSTANCE;
            }
            // Setting branches share one pattern. They put the Configuration entry into
            // settingScope.value, build a preference with a fixed key, seed it from the entry's
            // use field, then assign it to settingScope.preference.
            case 10: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                // Volume boost gets a range of 0 to 120, wider than the 100 used by kinds 16, 24
                // and 25.
                int maxVolumeBoost = 120;
                settingScope.value = configuration.defaultSoundProfile.volumeBoost;
                SeekBarPreference seekBarPreference = new SeekBarPreference(context, null);
                seekBarPreference.setKey("volumeBoost");
                seekBarPreference.setTitle(AppHelpers.getPreferenceString(seekBarPreference, R.string.volume_boost));
                seekBarPreference.setSummary(AppHelpers.getPreferenceString(seekBarPreference, R.string.control_boost_level_during_calls));
                // With continuous updates the seek bar saves its value while it is dragged, not
                // only when it is released.
                seekBarPreference.setUpdatesContinuously(true);
                seekBarPreference.setShowSeekBarValue(true);
                // setMax must run before setValue because SeekBarPreference clamps a new value to
                // its current range, and the default top is 100. In this order a stored boost of
                // 110 shows as 110; with the two calls swapped it would be cut to 100.
                seekBarPreference.setMax(maxVolumeBoost);
                seekBarPreference.setValue(configuration.defaultSoundProfile.volumeBoost.use);
                settingScope.preference = seekBarPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 11 builds the only list preference in this file, seeded from
            // defaultSoundProfile.micSource.
            case 11: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.micSource;
                ListPreference listPreference = new ListPreference(context, null);
                listPreference.setKey("micSource");
                listPreference.setTitle(AppHelpers.getPreferenceString(listPreference, R.string.microphone));
                listPreference.setSummary(AppHelpers.getPreferenceString(listPreference, R.string.which_microphone_to_use));
                // AppHelpers receives the current micSource value and two label/value pairs, each
                // a string resource tied to the int offered for it (0 and 7). These two pairs are
                // the only choices the list is given.
                AppHelpers.populateListPreference(listPreference, context, configuration.defaultSoundProfile.micSource.use, new Pair[]{new Pair(R.string.auto, 0), new Pair(R.string.voice_communication, 7)});
                settingScope.preference = listPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 12 builds the ready tone switch from defaultSoundProfile.playReadyTone.
            case 12: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playReadyTone;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                // configurePreference receives the switch twice, with its key and title resource.
                // setPreferenceTexts then receives two text resources, again with the switch
                // twice. Every switch branch below uses the same two calls.
                TextHelpers.configurePreference(switchPreference, "playReadyTone", switchPreference, R.string.play_ready_tone);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_an_audible_notification_when_pushed_to_ready, switchPreference, R.string.play_no_ready_tone);
                switchPreference.setChecked(configuration.defaultSoundProfile.playReadyTone.use);
                settingScope.preference = switchPreference;
                // Only this branch sets settingScope.key. It sets it to "enablePushToReady", the
                // key of kind 13's switch, not to this switch's own "playReadyTone".
                settingScope.key = "enablePushToReady";
                return kotlin.Unit.INSTANCE;
            }
            // Kind 13 reads enablePushToReady from the top level of Configuration rather than from
            // defaultSoundProfile.
            case 13: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.enablePushToReady;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "enablePushToReady", switchPreference, R.string.enable_push_to_ready);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.enables_push_to_ready_voice_commands_in_the_app, switchPreference, R.string.disables_push_to_ready_voice_commands_in_the_app);
                switchPreference.setChecked(configuration.enablePushToReady.use);
                // Only kinds 13 and 14 also take visibility from the entry's show field. When show
                // is false the switch is still built, checked and bound, but hidden.
                switchPreference.setVisible(configuration.enablePushToReady.show);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 14 reads blockPttStartWhenInBackground from the top level of Configuration.
            case 14: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.blockPttStartWhenInBackground;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "blockPttStartWhenInBackground", switchPreference, R.string.block_ptt_start_while_in_background);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.mute_ptt_start_while_in_background, switchPreference, R.string.unmute_ptt_start_while_in_background);
                switchPreference.setChecked(configuration.blockPttStartWhenInBackground.use);
                // Same as kind 13: the show flag controls visibility, and the checked state still
                // comes from use.
                switchPreference.setVisible(configuration.blockPttStartWhenInBackground.show);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 15, nested by kind 6, reads bluetoothAlwaysOn from the top level of
            // Configuration. Unlike kinds 13 and 14, it does not apply that entry's show field.
            case 15: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.bluetoothAlwaysOn;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "bluetoothAlwaysOn", switchPreference, R.string.bluetooth_always_on);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.bluetooth_will_stay_on_between_ptt_calls, switchPreference, R.string.bluetooth_may_be_turned_off_between_ptt_calls);
                switchPreference.setChecked(configuration.bluetoothAlwaysOn.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 16 builds the ring volume seek bar from defaultSoundProfile.ringGain.
            case 16: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.ringGain;
                SeekBarPreference seekBarPreference = new SeekBarPreference(context, null);
                seekBarPreference.setKey("ringGain");
                seekBarPreference.setTitle(AppHelpers.getPreferenceString(seekBarPreference, R.string.ringtone_volume));
                seekBarPreference.setSummary(AppHelpers.getPreferenceString(seekBarPreference, R.string.control_volume_for_incoming_call_ringtone));
                seekBarPreference.setUpdatesContinuously(true);
                seekBarPreference.setShowSeekBarValue(true);
                // The max is set before the value for the same clamping reason as in kind 10; here
                // 100 is both the default and the explicit top, so a stored value above 100 shows
                // as 100.
                seekBarPreference.setMax(100);
                seekBarPreference.setValue(configuration.defaultSoundProfile.ringGain.use);
                settingScope.preference = seekBarPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kinds 17 to 23, 26 to 28 and the default branch are all switches on
            // defaultSoundProfile entries. They differ only in the entry read, the key and the
            // text resources.
            case 17: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playRevokeTone;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "playRevokeTone", switchPreference, R.string.revoke_tone);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_an_audible_notification_when_the_ptt_channel_is_revoked, switchPreference, R.string.play_no_revoke_tone);
                switchPreference.setChecked(configuration.defaultSoundProfile.playRevokeTone.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 18 binds playCallLostTone, with a key that matches the field name.
            case 18: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playCallLostTone;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "playCallLostTone", switchPreference, R.string.call_lost_tone);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_an_audible_notification_when_a_call_has_lost_transport, switchPreference, R.string.play_no_call_lost_tone);
                switchPreference.setChecked(configuration.defaultSoundProfile.playCallLostTone.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 19 reads playBusyBonk from the default sound profile.
            case 19: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playBusyBonk;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                // The key "playBusyBonkTone" differs from the field name playBusyBonk, so code
                // that finds this preference by key must use this string.
                TextHelpers.configurePreference(switchPreference, "playBusyBonkTone", switchPreference, R.string.busy_bonk_tone);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_an_audible_notification_when_speak_is_blocked_and_you_will_not_talk, switchPreference, R.string.play_no_busy_bonk_tone);
                switchPreference.setChecked(configuration.defaultSoundProfile.playBusyBonk.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 20 binds playChannelSounds under a key equal to the field name.
            case 20: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playChannelSounds;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "playChannelSounds", switchPreference, R.string.play_channel_sounds);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_distinct_sounds_for_each_channel, switchPreference, R.string.play_no_channel_sounds);
                switchPreference.setChecked(configuration.defaultSoundProfile.playChannelSounds.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 21 reads playInterruptTone from the default sound profile.
            case 21: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playInterruptTone;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                // The key "playChannelInterruptTone" does not match the field name
                // playInterruptTone.
                TextHelpers.configurePreference(switchPreference, "playChannelInterruptTone", switchPreference, R.string.play_channel_interrupt_tones);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.you_will_know_when_your_transmission_is_being_interrupted_by_another_caller, switchPreference, R.string.play_no_channel_interrupt_tones);
                switchPreference.setChecked(configuration.defaultSoundProfile.playInterruptTone.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 22 is the first switch registered by kind 2, after the ring volume bar.
            case 22: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.ringOnIncomingCall;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "ringOnIncomingCall", switchPreference, R.string.ring_on_incoming_call);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.ring_on_incoming_calls, switchPreference, R.string.will_not_ring_on_incoming_calls);
                switchPreference.setChecked(configuration.defaultSoundProfile.ringOnIncomingCall.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 23 is the vibration counterpart of kind 22, reading vibrateOnIncomingCall.
            case 23: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.vibrateOnIncomingCall;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "vibrateOnIncomingCall", switchPreference, R.string.vibrate_on_incoming_call);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.vibrate_on_incoming_calls, switchPreference, R.string.will_not_vibrate_on_incoming_calls);
                switchPreference.setChecked(configuration.defaultSoundProfile.vibrateOnIncomingCall.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 24 builds a 0 to 100 seek bar from defaultSoundProfile.callVolume.
            case 24: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.callVolume;
                SeekBarPreference seekBarPreference = new SeekBarPreference(context, null);
                // The key "minimumCallVolume" does not match the field name callVolume.
                seekBarPreference.setKey("minimumCallVolume");
                seekBarPreference.setTitle(AppHelpers.getPreferenceString(seekBarPreference, R.string.minimum_call_volume));
                seekBarPreference.setSummary(AppHelpers.getPreferenceString(seekBarPreference, R.string.sets_the_minimum_raw_volume_for_incoming_calls));
                seekBarPreference.setShowSeekBarValue(true);
                seekBarPreference.setMax(100);
                seekBarPreference.setValue(configuration.defaultSoundProfile.callVolume.use);
                // Here setUpdatesContinuously comes after setValue. Its position does not matter;
                // only setMax before setValue does.
                seekBarPreference.setUpdatesContinuously(true);
                settingScope.preference = seekBarPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 25 builds the tone gain bar with the same 0 to 100 range and continuous updates
            // as kind 16.
            case 25: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.toneGain;
                SeekBarPreference seekBarPreference = new SeekBarPreference(context, null);
                seekBarPreference.setKey("toneGain");
                seekBarPreference.setTitle(AppHelpers.getPreferenceString(seekBarPreference, R.string.tone_gain));
                seekBarPreference.setSummary(AppHelpers.getPreferenceString(seekBarPreference, R.string.control_volume_for_call_tones));
                seekBarPreference.setUpdatesContinuously(true);
                seekBarPreference.setShowSeekBarValue(true);
                seekBarPreference.setMax(100);
                seekBarPreference.setValue(configuration.defaultSoundProfile.toneGain.use);
                settingScope.preference = seekBarPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 26 binds playGrantTone; kind 2 registers it just before the grant vibration
            // switch.
            case 26: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playGrantTone;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "playGrantTone", switchPreference, R.string.grant_tone);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_an_audible_notification_when_ptt_talking_is_granted, switchPreference, R.string.play_no_grant_tone);
                switchPreference.setChecked(configuration.defaultSoundProfile.playGrantTone.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 27 is the only switch here tied to vibration on grant, reading vibrateOnGrant.
            case 27: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.vibrateOnGrant;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "vibrateOnGrant", switchPreference, R.string.vibrate_on_grant);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.vibrate_when_ptt_talking_is_granted, switchPreference, R.string.will_not_vibrate_during_grant);
                switchPreference.setChecked(configuration.defaultSoundProfile.vibrateOnGrant.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // Kind 28 binds playTakenTone; kind 2 registers it just before kind 29.
            case 28: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                settingScope.value = configuration.defaultSoundProfile.playTakenTone;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "playTakenTone", switchPreference, R.string.taken_tone);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_an_audible_notification_when_your_ptt_channel_is_taken, switchPreference, R.string.play_no_taken_tone);
                switchPreference.setChecked(configuration.defaultSoundProfile.playTakenTone.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
            // The default branch serves kind 29, which kind 2 registers. Any other unlisted kind,
            // such as a negative number or 30, also produces this idle-tone switch.
            default: {
                SettingScope settingScope = (SettingScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingScope, "$this$setting");
                // The idle tone entry comes from the default sound profile, like every tone switch
                // above.
                settingScope.value = configuration.defaultSoundProfile.playIdleTone;
                SwitchPreference switchPreference = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference, "playIdleTone", switchPreference, R.string.idle_tone);
                TextHelpers.setPreferenceTexts(switchPreference, R.string.play_an_audible_notification_when_ptt_talking_is_dropped, switchPreference, R.string.play_no_idle_tone);
                switchPreference.setChecked(configuration.defaultSoundProfile.playIdleTone.use);
                settingScope.preference = switchPreference;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
