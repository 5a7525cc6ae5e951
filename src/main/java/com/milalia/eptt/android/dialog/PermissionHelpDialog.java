/*
 * Shows the permission help layout inside an AlertDialog. onCreateDialog obtains a data binding
 * for permission_help_frag from the host activity's inflater and keeps it in binding. It then sets
 * the binding's d view as the dialog content. The fragment must be attached to an activity when
 * the dialog is created.
 */
package com.milalia.eptt.android.dialog;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.DialogFragment;

import app.binding.ScrollBinding;

import com.milalia.eptt.android.R;

import n0.c_2;
import n0.f_2;


public final class PermissionHelpDialog extends DialogFragment {

    public ScrollBinding binding;


    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Activity activity = getActivity();
        // There is no activity before attach or after detach, and the dialog cannot be built then.
        if (activity == null) {
            throw new IllegalStateException("onCreateDialog activity null");
        }

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        int numViews = ScrollBinding.NUM_VIEWS;
        DataBinderMapperImpl binderMapper = c_2.a;
        // The layout is produced with no parent and no attach, because the AlertDialog takes it as
        // its own view.
        ScrollBinding inflated = (ScrollBinding) f_2.L(layoutInflater, R.layout.permission_help_frag, null, false, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflated, "<set-?>");
        binding = inflated;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        f_2 currentBinding = binding;
        if (currentBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The binding's d field supplies the view placed in the dialog.
        builder.setView(currentBinding.d);

        return builder.create();
    }
}
