/*
 * Keeps typed references to the export screen's views: a header and body text, start and end date
 * texts each with a value text, a progress bar and the export, cancel and dismiss buttons. The
 * constructor stores each view as given; both inflate overloads build the same layout through the
 * shared base inflater.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.milalia.eptt.android.R;
import n0.b_2;
import n0.f_2;

/**
 * Views of the d-pad message export screen (dpad_export_fragment).
 */
public abstract class PlayerControlsBaseBinding extends f_2 {
    public final Button btnCancelExport;
    public final Button btnDismissExport;
    public final Button btnExport;
    public final ProgressBar exportProgressBar;
    public final TextView txtEndDate;
    public final TextView txtEndDateValue;
    public final TextView txtExportHeader;
    public final TextView txtExportText;
    public final TextView txtStartDate;
    public final TextView txtStartDateValue;

    /**
     * Each view is stored unchanged; no argument is checked for null.
     */
    public PlayerControlsBaseBinding(b_2 bindingComponent, View root, Button btnCancelExport, Button btnDismissExport, Button btnExport, ProgressBar exportProgressBar, TextView txtEndDate, TextView txtEndDateValue, TextView txtExportHeader, TextView txtExportText, TextView txtStartDate, TextView txtStartDateValue) {
        super(0, root, bindingComponent);
        this.btnCancelExport = btnCancelExport;
        this.btnDismissExport = btnDismissExport;
        this.btnExport = btnExport;
        this.exportProgressBar = exportProgressBar;
        this.txtEndDate = txtEndDate;
        this.txtEndDateValue = txtEndDateValue;
        this.txtExportHeader = txtExportHeader;
        this.txtExportText = txtExportText;
        this.txtStartDate = txtStartDate;
        this.txtStartDateValue = txtStartDateValue;
    }

    public static PlayerControlsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Hands the caller's parent and attach flag through unchanged with a null binding
        // component, and casts the result to this type.
        return (PlayerControlsBaseBinding) f_2.L(inflater, R.layout.dpad_export_fragment, root, attachToRoot, null);
    }

    public static PlayerControlsBaseBinding inflate(LayoutInflater inflater) {
        // The parentless form: no root and attach false.
        return (PlayerControlsBaseBinding) f_2.L(inflater, R.layout.dpad_export_fragment, null, false, null);
    }
}
