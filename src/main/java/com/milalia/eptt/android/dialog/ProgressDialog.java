/*
 * A simpler argument-driven AlertDialog fragment: title, message, positive and negative buttons,
 * icon and cancelability come from the bundle. Clicks go through GenericClickListener with code 0
 * for yes and 1 for no, both bound to this fragment. Unlike the fuller dialog, it has no neutral
 * button and no custom view. It also adds a Cancel button whenever no button is named, whatever
 * IS_CANCELABLE says.
 */
package com.milalia.eptt.android.dialog;

import app.dispatch.ServiceStateLambda;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.milalia.eptt.android.R;

import app.dialog.GenericClickListener;


public final class ProgressDialog extends DialogFragment {

    public final Function0 yesListener;
    public final Function0 noListener;

    /**
     * There is no constructor that takes listeners, so both are always ServiceStateLambda(3)
     * instances.
     */
    public ProgressDialog() {
        yesListener = new ServiceStateLambda(3);
        noListener = new ServiceStateLambda(3);
    }



    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            // Arguments are required, and a missing bundle fails before anything is built.
            throw new IllegalArgumentException("Required value was null.");
        }

        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String noButton = arguments.getString("NO_BUTTON");
        String title = arguments.getString("TITLE");

        if (title == null) {
            title = context.getString(R.string.dialog_title_default);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }

        builder.setTitle(title);
        // MESSAGE is passed on as it is, with no empty-string fallback when it is absent.
        builder.setMessage(arguments.getString("MESSAGE"));

        // With only a TITLE given, the dialog ends up with a single Cancel button.
        if (noButton == null && arguments.getString("YES_BUTTON") == null) {
            noButton = context.getString(R.string.dialog_button_cancel);
        }

        if (arguments.getString("YES_BUTTON") != null) {
            String yesButton = arguments.getString("YES_BUTTON");
            if (yesButton == null) {
                yesButton = context.getString(R.string.dialog_button_ok);
                Intrinsics.checkNotNullExpressionValue(yesButton, "getString(...)");
            }
            GenericClickListener yesClickListener =
                    new GenericClickListener(0, this);

            builder.setPositiveButton(yesButton, yesClickListener);
        }

        if (noButton != null) {
            GenericClickListener noClickListener =
                    new GenericClickListener(1, this);

            builder.setNegativeButton(noButton, noClickListener);
        }

        // An absent ICON_RESID reads as 0, so no icon is set.
        if (arguments.getInt("ICON_RESID") > 0) {
            builder.setIcon(arguments.getInt("ICON_RESID"));
        }

        // The flag only ever turns cancelability on; when it is false, the builder's default is
        // left as it is.
        if (arguments.getBoolean("IS_CANCELABLE")) {
            builder.setCancelable(true);
        }

        return builder.create();
    }
}
