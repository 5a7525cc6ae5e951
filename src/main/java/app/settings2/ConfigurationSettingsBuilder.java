/*
 * Turns one entry of a Configuration into an androidx preference widget. invoke receives a
 * SettingScope, stores the chosen Configuration entry object in its value field, builds a
 * SwitchPreference, SeekBarPreference or ListPreference whose starting state comes from that
 * entry's use field, and hands the widget back through the scope's preference field. caseIndex is
 * fixed at construction and picks the entry. Most cases read headsetSoundProfile, case 0 reads
 * defaultSoundProfile, and a few read top-level Configuration fields. The configuration is read at
 * each invoke, so a widget reflects the values present when it is built, not when the builder was
 * created.
 */
package app.settings2;


import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.milalia.eptt.core.common.Configuration;

import app.injection.TextHelpers;

import app.helpers.AppHelpers;

import kotlin.Unit;

import kotlin.Pair;

import dsl.SettingScope;

import kotlin.jvm.internal.Intrinsics;

// Builds one configuration-backed setting; caseIndex picks which one.
public final class ConfigurationSettingsBuilder implements kotlin.jvm.functions.Function1 {

    /**
     * Passed to every preference constructor; each invoke creates a new widget with it.
     */
    public final Context context;
    /**
     * Dereferenced only inside invoke, so a null configuration passes the constructor and fails
     * with NullPointerException at the first field read in whichever case runs.
     */
    public final Configuration configuration;
    /**
     * Values 0 through 23 select an explicit case. Any other value, negative or larger, falls to
     * the default branch and builds the activateDndInVibrateMode switch.
     */
    public final int caseIndex;

    /**
     * Stores the arguments as given, without checks. The argument order puts configuration first,
     * which differs from the field order.
     */
    public ConfigurationSettingsBuilder(Configuration configuration, Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Every branch returns Unit.INSTANCE, so the caller gets nothing back beyond the changes made
     * to the scope. A receiver that is not a SettingScope fails with ClassCastException at the
     * cast. A null receiver passes the cast and then fails the Intrinsics check, which throws
     * NullPointerException.
     */
    @Override
    public Object invoke(Object receiver) {
        SettingScope setting = (SettingScope) receiver;
        int i = this.caseIndex;
        Configuration configuration = this.configuration;
        Context context = this.context;
        // Each case keeps the same order: record the entry object in setting.value, build the
        // widget with context and no attribute set, give it a key and texts, set its starting
        // state from the entry's use field, then publish it through setting.preference.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg = configuration;
                // Case 0 is the only case that reads defaultSoundProfile. It passes the same
                // string resource ids as case 15 but uses the key playDenyTone instead of
                // playDenyToneHeadset, so the two switches are told apart only by key.
                setting.value = cfg.defaultSoundProfile.playDenyTone;
                SwitchPreference switchPreference2 = new SwitchPreference(context, null);
                // The helper receives the widget twice, along with the key and one string resource
                // id. Every switch case except case 21 uses this same call shape.
                TextHelpers.configurePreference(switchPreference2, "playDenyTone", switchPreference2, 2131887151);
                TextHelpers.setPreferenceTexts(switchPreference2, 2131887149, switchPreference2, 2131887150);
                // The switch starts in the state held in the entry's use field. setting.value
                // meanwhile keeps the whole entry object, not this boolean.
                switchPreference2.setChecked(cfg.defaultSoundProfile.playDenyTone.use);
                // The scope receives the widget only after its key, texts and state are in place.
                setting.preference = switchPreference2;
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg2 = configuration;
                // The seek bar cases store the entry object just as the switches do, and read its
                // use field only for the starting position.
                setting.value = cfg2.headsetSoundProfile.ringGain;
                SeekBarPreference seekBarPreference = new SeekBarPreference(context, null);
                seekBarPreference.setKey("ringGainHeadset");
                seekBarPreference.setTitle(AppHelpers.getPreferenceString(seekBarPreference, 2131887255));
                seekBarPreference.setSummary(AppHelpers.getPreferenceString(seekBarPreference, 2131887254));
                // The value is committed while the thumb is dragged rather than only when it is
                // released.
                seekBarPreference.setUpdatesContinuously(true);
                seekBarPreference.setShowSeekBarValue(true);
                // No minimum is set, so the range is 0 to 100. setMax comes before setValue
                // because SeekBarPreference clamps a new value into its current range. For
                // example, a stored 70 shows as 70, while a stored 130 would show as 100.
                seekBarPreference.setMax(100);
                seekBarPreference.setValue(cfg2.headsetSoundProfile.ringGain.use);
                setting.preference = seekBarPreference;
                return Unit.INSTANCE;
            // Cases 2 through 8 and 11 through 15 repeat the switch pattern of case 0 against
            // headsetSoundProfile, each with its own key and resource ids.
            case 2:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg3 = configuration;
                setting.value = cfg3.headsetSoundProfile.playRevokeTone;
                SwitchPreference switchPreference3 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference3, "playRevokeToneHeadset", switchPreference3, 2131887164);
                TextHelpers.setPreferenceTexts(switchPreference3, 2131887162, switchPreference3, 2131887163);
                switchPreference3.setChecked(cfg3.headsetSoundProfile.playRevokeTone.use);
                setting.preference = switchPreference3;
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg4 = configuration;
                setting.value = cfg4.headsetSoundProfile.playCallLostTone;
                SwitchPreference switchPreference4 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference4, "playCallLostToneHeadset", switchPreference4, 2131887145);
                TextHelpers.setPreferenceTexts(switchPreference4, 2131887143, switchPreference4, 2131887144);
                switchPreference4.setChecked(cfg4.headsetSoundProfile.playCallLostTone.use);
                setting.preference = switchPreference4;
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg5 = configuration;
                setting.value = cfg5.headsetSoundProfile.playBusyBonk;
                SwitchPreference switchPreference5 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference5, "playBusyBonkToneHeadset", switchPreference5, 2131887142);
                TextHelpers.setPreferenceTexts(switchPreference5, 2131887140, switchPreference5, 2131887141);
                switchPreference5.setChecked(cfg5.headsetSoundProfile.playBusyBonk.use);
                setting.preference = switchPreference5;
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg6 = configuration;
                setting.value = cfg6.headsetSoundProfile.playChannelSounds;
                SwitchPreference switchPreference6 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference6, "playChannelSoundsHeadset", switchPreference6, 2131887148);
                TextHelpers.setPreferenceTexts(switchPreference6, 2131887146, switchPreference6, 2131887147);
                switchPreference6.setChecked(cfg6.headsetSoundProfile.playChannelSounds.use);
                setting.preference = switchPreference6;
                return Unit.INSTANCE;
            case 6:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg7 = configuration;
                setting.value = cfg7.headsetSoundProfile.playInterruptTone;
                SwitchPreference switchPreference7 = new SwitchPreference(context, null);
                // The key is playChannelInterruptTone while the value is
                // headsetSoundProfile.playInterruptTone. Anything that looks this preference up
                // must use this exact key.
                TextHelpers.configurePreference(switchPreference7, "playChannelInterruptTone", switchPreference7, 2131887158);
                TextHelpers.setPreferenceTexts(switchPreference7, 2131887169, switchPreference7, 2131887168);
                switchPreference7.setChecked(cfg7.headsetSoundProfile.playInterruptTone.use);
                setting.preference = switchPreference7;
                return Unit.INSTANCE;
            case 7:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg8 = configuration;
                setting.value = cfg8.headsetSoundProfile.ringOnIncomingCall;
                SwitchPreference switchPreference8 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference8, "ringOnIncomingCallHeadset", switchPreference8, 2131887256);
                TextHelpers.setPreferenceTexts(switchPreference8, 2131887257, switchPreference8, 2131887258);
                switchPreference8.setChecked(cfg8.headsetSoundProfile.ringOnIncomingCall.use);
                setting.preference = switchPreference8;
                return Unit.INSTANCE;
            case 8:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg9 = configuration;
                setting.value = cfg9.headsetSoundProfile.vibrateOnIncomingCall;
                SwitchPreference switchPreference9 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference9, "vibrateOnIncomingCallHeadset", switchPreference9, 2131887443);
                TextHelpers.setPreferenceTexts(switchPreference9, 2131887444, switchPreference9, 2131887445);
                switchPreference9.setChecked(cfg9.headsetSoundProfile.vibrateOnIncomingCall.use);
                setting.preference = switchPreference9;
                return Unit.INSTANCE;
            case 9:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg10 = configuration;
                setting.value = cfg10.headsetSoundProfile.callVolume;
                SeekBarPreference seekBarPreference2 = new SeekBarPreference(context, null);
                // Key minimumCallVolumeHeadset stands for headsetSoundProfile.callVolume. Here
                // setUpdatesContinuously comes after setValue, which leaves the result the same,
                // because it only sets how drags are committed.
                seekBarPreference2.setKey("minimumCallVolumeHeadset");
                seekBarPreference2.setTitle(AppHelpers.getPreferenceString(seekBarPreference2, 2131886945));
                seekBarPreference2.setSummary(AppHelpers.getPreferenceString(seekBarPreference2, 2131886944));
                seekBarPreference2.setShowSeekBarValue(true);
                seekBarPreference2.setMax(100);
                seekBarPreference2.setValue(cfg10.headsetSoundProfile.callVolume.use);
                seekBarPreference2.setUpdatesContinuously(true);
                setting.preference = seekBarPreference2;
                return Unit.INSTANCE;
            case 10:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg11 = configuration;
                setting.value = cfg11.headsetSoundProfile.toneGain;
                SeekBarPreference seekBarPreference3 = new SeekBarPreference(context, null);
                // Same range and call order as case 1, for headsetSoundProfile.toneGain.
                seekBarPreference3.setKey("toneGainHeadset");
                seekBarPreference3.setTitle(AppHelpers.getPreferenceString(seekBarPreference3, 2131887405));
                seekBarPreference3.setSummary(AppHelpers.getPreferenceString(seekBarPreference3, 2131887404));
                seekBarPreference3.setUpdatesContinuously(true);
                seekBarPreference3.setShowSeekBarValue(true);
                seekBarPreference3.setMax(100);
                seekBarPreference3.setValue(cfg11.headsetSoundProfile.toneGain.use);
                setting.preference = seekBarPreference3;
                return Unit.INSTANCE;
            case 11:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg12 = configuration;
                setting.value = cfg12.headsetSoundProfile.playGrantTone;
                SwitchPreference switchPreference10 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference10, "playGrantToneHeadset", switchPreference10, 2131887154);
                TextHelpers.setPreferenceTexts(switchPreference10, 2131887152, switchPreference10, 2131887153);
                switchPreference10.setChecked(cfg12.headsetSoundProfile.playGrantTone.use);
                setting.preference = switchPreference10;
                return Unit.INSTANCE;
            case 12:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg13 = configuration;
                setting.value = cfg13.headsetSoundProfile.vibrateOnGrant;
                SwitchPreference switchPreference11 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference11, "vibrateOnGrantHeadset", switchPreference11, 2131887440);
                TextHelpers.setPreferenceTexts(switchPreference11, 2131887441, switchPreference11, 2131887442);
                switchPreference11.setChecked(cfg13.headsetSoundProfile.vibrateOnGrant.use);
                setting.preference = switchPreference11;
                return Unit.INSTANCE;
            case 13:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg14 = configuration;
                setting.value = cfg14.headsetSoundProfile.playTakenTone;
                SwitchPreference switchPreference12 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference12, "playTakenToneHeadset", switchPreference12, 2131887167);
                TextHelpers.setPreferenceTexts(switchPreference12, 2131887165, switchPreference12, 2131887166);
                switchPreference12.setChecked(cfg14.headsetSoundProfile.playTakenTone.use);
                setting.preference = switchPreference12;
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg15 = configuration;
                setting.value = cfg15.headsetSoundProfile.playIdleTone;
                SwitchPreference switchPreference13 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference13, "playIdleToneHeadset", switchPreference13, 2131887157);
                TextHelpers.setPreferenceTexts(switchPreference13, 2131887155, switchPreference13, 2131887156);
                switchPreference13.setChecked(cfg15.headsetSoundProfile.playIdleTone.use);
                setting.preference = switchPreference13;
                return Unit.INSTANCE;
            case 15:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg16 = configuration;
                setting.value = cfg16.headsetSoundProfile.playDenyTone;
                SwitchPreference switchPreference14 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference14, "playDenyToneHeadset", switchPreference14, 2131887151);
                TextHelpers.setPreferenceTexts(switchPreference14, 2131887149, switchPreference14, 2131887150);
                switchPreference14.setChecked(cfg16.headsetSoundProfile.playDenyTone.use);
                setting.preference = switchPreference14;
                return Unit.INSTANCE;
            case 16:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg17 = configuration;
                // A top-level Configuration field rather than a sound profile entry. Otherwise the
                // switch pattern is the same.
                setting.value = cfg17.missedCallEndlessAlert;
                SwitchPreference switchPreference15 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference15, "missedCallEndlessAlert", switchPreference15, 2131886951);
                TextHelpers.setPreferenceTexts(switchPreference15, 2131886950, switchPreference15, 2131886949);
                switchPreference15.setChecked(cfg17.missedCallEndlessAlert.use);
                setting.preference = switchPreference15;
                return Unit.INSTANCE;
            case 17:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg18 = configuration;
                setting.value = cfg18.headsetSoundProfile.volumeBoost;
                SeekBarPreference seekBarPreference4 = new SeekBarPreference(context, null);
                seekBarPreference4.setKey("volumeBoostHeadset");
                seekBarPreference4.setTitle(AppHelpers.getPreferenceString(seekBarPreference4, 2131887455));
                seekBarPreference4.setSummary(AppHelpers.getPreferenceString(seekBarPreference4, 2131887454));
                seekBarPreference4.setUpdatesContinuously(true);
                seekBarPreference4.setShowSeekBarValue(true);
                // The only seek bar that reaches 120. setMax must run before setValue: a stored
                // 110 set first would be clamped to the default maximum of 100 and would stay
                // there after the range widened.
                seekBarPreference4.setMax(120);
                seekBarPreference4.setValue(cfg18.headsetSoundProfile.volumeBoost.use);
                setting.preference = seekBarPreference4;
                return Unit.INSTANCE;
            case 18:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg19 = configuration;
                setting.value = cfg19.headsetSoundProfile.playReadyTone;
                SwitchPreference switchPreference16 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference16, "playReadyToneHeadset", switchPreference16, 2131887159);
                TextHelpers.setPreferenceTexts(switchPreference16, 2131887160, switchPreference16, 2131887161);
                switchPreference16.setChecked(cfg19.headsetSoundProfile.playReadyTone.use);
                setting.preference = switchPreference16;
                // Overwrites the scope's key with enablePushToReady after the widget took
                // playReadyToneHeadset as its own key, so the scope and the preference carry
                // different keys.
                setting.key = "enablePushToReady";
                return Unit.INSTANCE;
            case 19:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg20 = configuration;
                setting.value = cfg20.callPriority;
                ListPreference listPreference = new ListPreference(context, null);
                listPreference.setKey("callPriority");
                listPreference.setTitle(AppHelpers.getPreferenceString(listPreference, 2131886347));
                listPreference.setSummary(AppHelpers.getPreferenceString(listPreference, 2131886346));
                // The stored callPriority.use value is passed as the current value, along with
                // four pairs, each joining a string resource id to one of the integers 0 through
                // 3.
                AppHelpers.populateListPreference(listPreference, context, cfg20.callPriority.use, new Pair[]{new Pair(Integer.valueOf(2131887065), 0), new Pair(Integer.valueOf(2131887198), 1), new Pair(Integer.valueOf(2131887451), 2), new Pair(Integer.valueOf(2131886507), 3)});
                setting.preference = listPreference;
                return Unit.INSTANCE;
            case 20:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg21 = configuration;
                // Top-level field, same switch pattern as case 16.
                setting.value = cfg21.foregroundAppOnIncomingCall;
                SwitchPreference switchPreference17 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference17, "foregroundAppOnIncomingCall", switchPreference17, 2131886766);
                TextHelpers.setPreferenceTexts(switchPreference17, 2131886764, switchPreference17, 2131886765);
                switchPreference17.setChecked(cfg21.foregroundAppOnIncomingCall.use);
                setting.preference = switchPreference17;
                return Unit.INSTANCE;
            case 21:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg22 = configuration;
                setting.value = cfg22.headsetSoundProfile.wakeLock;
                SwitchPreference switchPreference18 = new SwitchPreference(context, null);
                // Unlike the other switches, the texts and key are set directly: one summary for
                // the on state, one for the off state, then key and title. The value comes from
                // headsetSoundProfile.wakeLock although the key reads
                // wakeDisplayAtCallStartHeadset.
                switchPreference18.setSummaryOn(AppHelpers.getPreferenceString(switchPreference18, 2131887458));
                switchPreference18.setSummaryOff(AppHelpers.getPreferenceString(switchPreference18, 2131887459));
                switchPreference18.setKey("wakeDisplayAtCallStartHeadset");
                switchPreference18.setTitle(AppHelpers.getPreferenceString(switchPreference18, 2131887460));
                switchPreference18.setChecked(cfg22.headsetSoundProfile.wakeLock.use);
                setting.preference = switchPreference18;
                return Unit.INSTANCE;
            case 22:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg23 = configuration;
                setting.value = cfg23.alertCallRingTime;
                ListPreference listPreference2 = new ListPreference(context, null);
                listPreference2.setKey("alertCallRingTime");
                listPreference2.setTitle(AppHelpers.getPreferenceString(listPreference2, 2131886176));
                listPreference2.setSummary(AppHelpers.getPreferenceString(listPreference2, 2131886175));
                // Six choices are offered: 15, 20, 30, 45 and 60, plus a last entry valued -1.
                // Each is paired with a string resource id, and alertCallRingTime.use is passed as
                // the current value.
                AppHelpers.populateListPreference(listPreference2, context, cfg23.alertCallRingTime.use, new Pair[]{new Pair(Integer.valueOf(2131886761), 15), new Pair(Integer.valueOf(2131887413), 20), new Pair(Integer.valueOf(2131887398), 30), new Pair(Integer.valueOf(2131886768), 45), new Pair(Integer.valueOf(2131887347), 60), new Pair(Integer.valueOf(2131887424), -1)});
                setting.preference = listPreference2;
                return Unit.INSTANCE;
            case 23:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg24 = configuration;
                boolean show = cfg24.activateDndInSilentMode.show;
                setting.value = cfg24.activateDndInSilentMode;
                // Only case 23 and the default branch set setting.visible. The setting shows only
                // when the entry's show flag and featureKeys[18] are both true. Because &&
                // short-circuits, the array is indexed only when show is true. For example, show
                // true with featureKeys[18] false hides it, and a featureKeys array shorter than
                // 19 entries then throws ArrayIndexOutOfBoundsException.
                setting.visible = show && cfg24.featureKeys[18];
                SwitchPreference switchPreference19 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference19, "activateDndInSilent", switchPreference19, 2131886146);
                TextHelpers.setPreferenceTexts(switchPreference19, 2131886144, switchPreference19, 2131886145);
                switchPreference19.setChecked(cfg24.activateDndInSilentMode.use);
                setting.preference = switchPreference19;
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(setting, "$this$setting");
                Configuration cfg25 = configuration;
                // Same visibility rule as case 23, with the same short-circuit. It is computed
                // before setting.value here, but neither step reads the other, so the order has no
                // effect.
                setting.visible = cfg25.activateDndInVibrateMode.show && cfg25.featureKeys[18];
                setting.value = cfg25.activateDndInVibrateMode;
                SwitchPreference switchPreference20 = new SwitchPreference(context, null);
                TextHelpers.configurePreference(switchPreference20, "activateDndInVibrate", switchPreference20, 2131886149);
                TextHelpers.setPreferenceTexts(switchPreference20, 2131886147, switchPreference20, 2131886148);
                switchPreference20.setChecked(cfg25.activateDndInVibrateMode.use);
                setting.preference = switchPreference20;
                return Unit.INSTANCE;
        }
    }
}
