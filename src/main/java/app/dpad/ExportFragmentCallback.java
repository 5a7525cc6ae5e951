/*
 * One callback class serves three roles for the export fragment, chosen by the mode passed to the
 * constructor. Mode 0 shows the current export state as dialog text. Mode 1 stores and displays
 * the chosen start date. Any other mode stores and displays the end date. Each call updates the
 * fragment's fields or view binding and returns the unit value.
 */
package app.dpad;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.messaging.DpadExportFragment;
import com.milalia.eptt.jcommon.Debugger;

import app.binding.PlayerControlsBaseBinding;
import app.callbacks.Consumer2;
import app.core.types.UnitObject;
import app.messaging.state.DateFormatter;
import app.messaging.state.ExportState;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ExportFragmentCallback implements Consumer2 {
    /**
     * Selects the branch in invoke: 0 for export state, 1 for the start date, and any other value
     * for the end date.
     */
    public final int switching_field;
    public final DpadExportFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                ExportState exportState = (ExportState) obj;
                Debugger.i("DXFRAG", "observeMessageExportState exportState=" + exportState);
                // A null export state is rejected here, before it reaches the fragment's dialog
                // text builder.
                Intrinsics.checkNotNull(exportState);
                DpadExportFragment dpadExportFragment = this.fragment;
                dpadExportFragment.setUiExportState(dpadExportFragment.buildStateDialogText(exportState));
                return UnitObject.INSTANCE;
            case 1:
                Date date = (Date) obj;
                Intrinsics.checkNotNullParameter(date, "startDate");
                DpadExportFragment dpadExportFragment2 = this.fragment;
                // The date is stored on the fragment before the binding check. It is kept even
                // when the binding is unset and the call then throws.
                dpadExportFragment2.startDate = date;
                // Formats the date as year-month-day and inserts it into the start-date string
                // resource.
                String format = DateFormatter.format(date, "yyyy-MM-dd");
                PlayerControlsBaseBinding playerControlsBaseBinding = dpadExportFragment2.binding;
                // An unset binding raises Kotlin's uninitialized-property exception, and the throw
                // that follows is never reached.
                if (playerControlsBaseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String string = dpadExportFragment2.getString(R.string.export_screen_start_date, format);
                playerControlsBaseBinding.txtStartDate.setText(string);
                Debugger.i("DXFRAG", "setExportStartDate startDate=".concat(format));
                return UnitObject.INSTANCE;
            // Mirrors the start-date branch, writing endDate and the end-date text view instead.
            default:
                Date date2 = (Date) obj;
                Intrinsics.checkNotNullParameter(date2, "endDate");
                DpadExportFragment dpadExportFragment3 = this.fragment;
                dpadExportFragment3.endDate = date2;
                String format2 = DateFormatter.format(date2, "yyyy-MM-dd");
                PlayerControlsBaseBinding playerControlsBaseBinding2 = dpadExportFragment3.binding;
                if (playerControlsBaseBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String string2 = dpadExportFragment3.getString(R.string.export_screen_end_date, format2);
                playerControlsBaseBinding2.txtEndDate.setText(string2);
                Debugger.i("DXFRAG", "setExportEndDate endDate=".concat(format2));
                return UnitObject.INSTANCE;
        }
    }

    public ExportFragmentCallback(DpadExportFragment dpadExportFragment, int i) {
        this.switching_field = i;
        this.fragment = dpadExportFragment;
    }
}
