/*
 * Copies numbers typed into one of an ActFragment's form inputs into the matching field of the
 * view model's active config once the text has changed. Each watcher is bound to one input and
 * finds its target field by comparing that input with the inputs of the fragment's binding. Text
 * that does not parse as an int leaves the config unchanged.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.util.datastructures.ModeType;

import app.binding.FormBinding;

public final class RangeTextWatcher implements TextWatcher {
    public final ActFragment fragment;
    public final TextInputEditText view;

    public RangeTextWatcher(ActFragment actFragment, TextInputEditText textInputEditText) {
        Intrinsics.checkNotNullParameter(actFragment, "frag");
        Intrinsics.checkNotNullParameter(textInputEditText, "view");
        this.fragment = actFragment;
        this.view = textInputEditText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        FormBinding binding = this.fragment.getBinding();
        TextInputEditText textInputEditText = this.view;
        // The after-call-number input is handled here only in CUSTOM mode. In any other mode it
        // falls to the branch below, matches none of that branch's inputs and changes nothing.
        if (Intrinsics.areEqual(textInputEditText, binding.input6EmailAfterCallNum) && this.fragment.getViewModel().activeConfig.modeType == ModeType.CUSTOM) {
            try {
                // Example: 12 stores 12, an empty or blank field stores 2147483647, and 12a throws
                // and keeps the old value.
                this.fragment.getViewModel().activeConfig.callNumber = (editable == null || kotlin.text.StringsKt.isBlank(editable)) ? Integer.MAX_VALUE : Integer.parseInt(editable.toString());
            } catch (NumberFormatException e) {
                return;
            }
        } else if (editable != null && !kotlin.text.StringsKt.isBlank(editable)) {
            int parseInt;
            try {
                // Numbers outside int range, such as 99999999999, also throw and are ignored,
                // while negatives such as -5 parse and are stored.
                parseInt = Integer.parseInt(editable.toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Each input fills one config field, and an input's name need not match its field: the
            // floor idle input sets interBurstDelay, and the floor granted input sets
            // recordTimeout.
            if (Intrinsics.areEqual(textInputEditText, this.fragment.getBinding().input1VoiceBurstsPerCall)) {
                this.fragment.getViewModel().activeConfig.burstsPerCall = parseInt;
            } else if (Intrinsics.areEqual(textInputEditText, this.fragment.getBinding().input2FloorIdleDuration)) {
                this.fragment.getViewModel().activeConfig.interBurstDelay = parseInt;
            } else if (Intrinsics.areEqual(textInputEditText, this.fragment.getBinding().input3DelayBetweenCalls)) {
                this.fragment.getViewModel().activeConfig.interCallTimeout = parseInt;
            } else if (Intrinsics.areEqual(textInputEditText, this.fragment.getBinding().input4FloorGrantedDuration)) {
                this.fragment.getViewModel().activeConfig.recordTimeout = parseInt;
            } else if (Intrinsics.areEqual(textInputEditText, this.fragment.getBinding().input5StartDelay)) {
                this.fragment.getViewModel().activeConfig.startupDelay = parseInt;
            }
        }
    }

    /**
     * Only the final text is read, so the before-change and on-change callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
