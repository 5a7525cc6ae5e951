/*
 * Checks that the configuration applied through the app's event listener drives the session
 * manager's feature checks and the visibility of the do-not-disturb setting. One Configuration is
 * applied, then its arrays are changed in place and the checks are read again without reapplying,
 * so the test expects the use case to read the applied object itself. Applying null at the end is
 * expected to turn the checked features off and give a default view of -1.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.settings2.ConfigurationSettingsBuilder;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.FeatureKey;
import com.milalia.eptt.core.common.FeatureKeyInt;
import com.taitradio.eptt.android.ui.PttApp;
import dsl.SettingScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feature keys of the configuration the service hands the app (ESChatEventListener
 * applyConfiguration) decide what the graph's CommonUseCase allows and which settings are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureKeysTest {

    @Test
    public void configurationFeatureKeysDriveTheChecks() {
        PttApp app = (PttApp) RuntimeEnvironment.getApplication();
        CommonUseCase common = app.getSessionManager();
        Configuration config = new Configuration();
        config.featureKeys[FeatureKey.FK_SHOW_CHANNELS] = true;
        config.featureKeyInts[FeatureKeyInt.FKI_DEFAULT_PARTICIPANT_VIEW] = 5;
        config.featureKeyInts[FeatureKeyInt.FKI_CALL_RECORDING] = 0;

        app.getEschatEventListener().applyConfiguration(config);

        assertTrue(common.isFeatureEnabled(FeatureKey.FK_SHOW_CHANNELS));
        assertFalse(common.isFeatureEnabled(FeatureKey.FK_ALLOW_LM_GROUPS));
        assertFalse("no recording licence", common.hasLicensedFeature());
        assertFalse("5: the tabs open where the user left them", common.isDefaultTabEnabled());

        // No applyConfiguration call follows these writes; the next asserts pass only if the
        // session manager reads the same Configuration instance.
        config.featureKeyInts[FeatureKeyInt.FKI_CALL_RECORDING] = 2;
        config.featureKeyInts[FeatureKeyInt.FKI_DEFAULT_PARTICIPANT_VIEW] = 1;
        assertTrue(common.hasLicensedFeature());
        assertTrue(common.isDefaultTabEnabled());
        assertEquals(1, common.getDefaultView());

        // The do-not-disturb switches show only where the configuration shows them and allows DND.
        config.activateDndInSilentMode.show = true;
        // Showing the switch alone is not enough: the builder also needs FK_ALLOW_DND. So this
        // first check is expected false, and the next one, after the key is set, true.
        assertFalse(dndSettingVisible(config));
        config.featureKeys[FeatureKey.FK_ALLOW_DND] = true;
        assertTrue(dndSettingVisible(config));

        // Without a configuration nothing is enabled.
        app.getEschatEventListener().applyConfiguration(null);
        assertFalse(common.isFeatureEnabled(FeatureKey.FK_SHOW_CHANNELS));
        assertFalse(common.hasLicensedFeature());
        assertEquals(-1, common.getDefaultView());
    }

    /**
     * Runs the settings builder for the given configuration on a fresh SettingScope and reports
     * whether it left the scope visible; each call starts from a new scope, so earlier runs do not
     * carry over.
     */
    private static boolean dndSettingVisible(Configuration config) {
        SettingScope setting = new SettingScope();
        new ConfigurationSettingsBuilder(config, RuntimeEnvironment.getApplication(), 23).invoke(setting);
        return setting.visible;
    }
}
