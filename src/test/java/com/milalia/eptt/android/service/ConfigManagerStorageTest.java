package com.milalia.eptt.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.keystore.KeyStoreHelper;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.FeatureKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.keystore.AndroidKeyStoreStandIn;

/**
 * The service keeps the configuration and the provisioning info encrypted in its files (through
 * KeyStoreHelper and the device keystore) and reads them back; deleting the configuration keeps a
 * backup of the account without its tokens, which restoreConfig brings back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerStorageTest {

    @Test
    public void configurationIsStoredEncryptedAndReadBack() throws Exception {
        AndroidKeyStoreStandIn.install();
        KeyStoreHelper.init(RuntimeEnvironment.getApplication());
        ESChatService service = Robolectric.buildService(ESChatService.class).create().get();
        ESChatManager manager = service.chatManager;
        // The manager builds its parts on its own thread (ManagerRunnable init).
        shadowOf(manager.looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
        ConfigManager store = manager.configManager;
        assertNotNull(store);
        assertNull("nothing stored yet", store.getConfiguration());

        Configuration config = new Configuration();
        config.customerId = 12;
        config.departmentId = 3;
        config.userId = 45;
        config.userToken = 777;
        config.globalToken = 888;
        config.password = "pass-word-1";
        config.featureKeys[FeatureKey.FK_SHOW_CHANNELS] = true;
        store.config = config;
        store.dirty = true;
        store.saveConfig();
        assertFalse(store.dirty);
        String file = store.readFileText("config.enc");
        assertNotNull(file);
        assertFalse("stored encrypted", file.contains("pass-word-1"));

        // Read back from the file (same build: the tokens stay valid).
        store.config = null;
        Configuration read = store.getConfiguration();
        assertEquals(45, read.userId);
        assertEquals("pass-word-1", read.password);
        assertEquals(777, read.userToken);
        assertTrue(read.featureKeys[FeatureKey.FK_SHOW_CHANNELS]);

        // Saved by another build: the configuration needs new tokens.
        manager.statesPrefs.prefs.edit().putString("newConfigBuildVersion", "3.6.2.2455").commit();
        store.config = null;
        read = store.getConfiguration();
        assertEquals(45, read.userId);
        assertEquals(0, read.userToken);
        assertEquals(0, read.globalToken);
        read.userToken = 777;
        store.saveConfig();

        // Provisioning info, written as the group list task writes it.
        Configuration.ProvisionInfo provision = new Configuration.ProvisionInfo();
        provision.configUrl = "https://config.invalid/c";
        provision.deviceToken = "dev-token-9";
        assertTrue(store.writeConfigFile("provision.enc",
                store.jsonParser.getConfigurationParser().asJsonString(provision), "config_key_json_provision"));
        store.provisionInfo = null;
        assertEquals("dev-token-9", store.getProvisionInfo().deviceToken);

        // Delete: the account's backup (without tokens) is kept; provisioning info goes too.
        store.deleteConfig();
        assertTrue(manager.configDeleted);
        assertNull(store.readFileText("config.enc"));
        assertNull(store.readFileText("provision.enc"));
        assertNull(store.provisionInfo);
        assertNull(store.getConfiguration());

        store.restoreConfig("someone", 12, 3, 45);
        assertEquals(45, store.config.userId);
        assertEquals(0, store.config.userToken);
    }
}
