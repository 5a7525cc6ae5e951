/*
 * Handles radio group changes for two fragments, with caseId choosing the type that the fragment
 * field is cast to. Case 0 sets an ActFragment view model's active mode from the checked button.
 * Any other id records a high or low choice on a CreateGroupFragment and then updates its submit
 * button.
 */
package app.ui;

import android.widget.RadioGroup;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.util.datastructures.ModeType;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    // Selects which fragment's radio group this listener serves.
    public final int caseId;
    public final ESChatDaggerFragment fragment;

    public RadioCheckListener(ESChatDaggerFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.caseId) {
            case 0:
                // The cast throws if an instance built with caseId 0 holds a fragment of another
                // type; the default branch has the same rule for CreateGroupFragment.
                ActFragment actFragment = (ActFragment) fragment;
                if (checkedId == R.id.rb_default) {
                    actFragment.getViewModel().setActiveMode(ModeType.DEFAULT);
                } else if (checkedId == R.id.rb_history) {
                    actFragment.getViewModel().setActiveMode(ModeType.HISTORY);
                } else if (checkedId == R.id.rb_recording) {
                    actFragment.getViewModel().setActiveMode(ModeType.RECORDING);
                } else if (checkedId == R.id.rb_custom) {
                    actFragment.getViewModel().setActiveMode(ModeType.CUSTOM);
                }
                // An id matching none of the four buttons, such as -1 when the group's check is
                // cleared, leaves the mode unchanged.
                return;
            default:
                CreateGroupFragment createGroupFragment = (CreateGroupFragment) fragment;
                if (checkedId == com.milalia.eptt.android.R.id.create_group_radio_high) {
                    createGroupFragment.usePercentSuffix = true;
                } else if (checkedId == com.milalia.eptt.android.R.id.create_group_radio_low) {
                    createGroupFragment.usePercentSuffix = false;
                }
                // The flag is set even when checkedId matches neither button, and
                // configureSubmitButton runs only after both fields are updated, so it sees the
                // new state.
                createGroupFragment.hasRadioBeenSelected = true;
                createGroupFragment.configureSubmitButton();
                return;
        }
    }
}
