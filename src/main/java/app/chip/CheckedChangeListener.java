/*
 * Reacts to a compound button's checked-state change in one of two ways, picked by the kind given
 * at construction, and casts the target to the matching fragment type. Kind 1 updates an activity
 * fragment's active configuration entry, but only while its email feature is enabled. Any other
 * kind maps a newly checked chip's view id to a headset use type. It writes that type into the
 * configuration's headset sound profile and then updates the fragment's list and options-menu
 * visibility.
 */
package app.chip;

import kotlin.jvm.internal.Intrinsics;

import android.view.MenuItem;
import android.widget.CompoundButton;

import app.config2.ConfigManager;

import model.EntryHolder;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.service.ESChatCallManager$AutoCallTesterEmailCondition;
import com.milalia.eptt.core.common.Configuration;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged, and so the type that target must have; a mismatched
     * pair fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
      switch(this.kind) {
        case 1:
          ActFragment actFragment = (ActFragment)this.target;
          // When email is disabled the change is ignored, so neither switchOn nor emailCondition
          // moves.
          if (actFragment.getViewModel().activeConfig.emailEnabled) {
            actFragment.getViewModel().activeConfig.switchOn = z;
            EntryHolder entryHolder = actFragment.getViewModel().activeConfig;
            // A checked switch requires a specified call number; unchecking clears the condition
            // to NONE.
            ESChatCallManager$AutoCallTesterEmailCondition condition = z ? ESChatCallManager$AutoCallTesterEmailCondition.SPECIFIED_CALL_NUMBER : ESChatCallManager$AutoCallTesterEmailCondition.NONE;
            entryHolder.emailCondition = condition;
          }

          return;
        default:
          // Only check events act; unchecking a chip changes nothing.
          if(z) {
            int  useType;
            switch (compoundButton.getId()) {
              case R.id.chip_phone_call /* 2131297020 */:
                useType = 4;
                break;
              case R.id.chip_phone_ear_phone /* 2131297021 */:
                useType = 3;
                break;
              case R.id.chip_phone_speaker /* 2131297022 */:
                useType = 5;
                break;
              case R.id.chip_phone_wired /* 2131297023 */:
                useType = 0;
                break;
              case R.id.chip_phone_wireless /* 2131297024 */:
                useType = 1;
                break;
              default:
                // Unknown ids map to -1, which the check below treats as "do nothing".
                useType = -1;
            }

            if (useType != -1) {
              PTTButtonSettingFragment fragment = (PTTButtonSettingFragment)this.target;

              ConfigManager configManager = fragment.configManager;
              // Lateinit-style guard: checking a chip before configManager is assigned throws
              // instead of continuing with null.
              if (configManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("configManager");
                throw null;
              }
              Configuration configuration = configManager.getConfiguration();
              // A missing configuration, profile or parameter only skips storing the type; the
              // visibility updates below still run.
              if (configuration != null) {
                Configuration.SoundProfile headsetSoundProfile = configuration.headsetSoundProfile;
                if (headsetSoundProfile != null) {
                  Configuration.IntParameter headsetType = headsetSoundProfile.headsetType;
                  if (headsetType != null) {
                    headsetType.use = useType;
                  }
                }
              }

              // The list is shown only for the phone-call chip (type 4).
              fragment.setListVisible(useType == 4);
              // The options menu item is touched only when the fragment is not embedded.
              if (!fragment.getUiState().isEmbedded()) {
                MenuItem menuItem = fragment.optionsMenuItem;
                if (menuItem != null) {
                  // For example, the ear-phone chip gives 3 and shows the item, while the wired
                  // chip gives 0 and hides it.
                  menuItem.setVisible(useType == 4 || useType == 3);
                }
              }
            }

          }
          return;

    }
  }
}
