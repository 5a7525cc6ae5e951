/*
 * Forwards the cancellation of an Android API dialog to the map fragment, passing along the
 * request code stored at construction.
 */
package app.ui;

import android.content.DialogInterface;

import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.MapFragmentHelper;

public final class MapCancelListener implements DialogInterface.OnCancelListener {
    public final MapFragment fragment;
    public final int requestCode;

    public MapCancelListener(MapFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MapFragment.Companion companion = MapFragment.Companion;
        this.fragment.onAndroidApiDialogCanceled(this.requestCode);
    }
}
