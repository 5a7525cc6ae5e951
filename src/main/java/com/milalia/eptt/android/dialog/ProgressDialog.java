package com.milalia.eptt.android.dialog;

import app.dispatch.ServiceStateLambda;

import G2.e_2;

import V6.a_2;

import W6.f_2;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.milalia.eptt.android.R;

import app.dialog.GenericClickListener;

import q.g;

/**
 * Reads the same argument keys as BaseDialog, except the neutral button and the view flags. Its
 * listeners are always ServiceStateLambda(3).
 */
public final class ProgressDialog extends DialogFragment {

    public final a_2 yesListener;
    public final a_2 noListener;

    public ProgressDialog() {
        yesListener = new ServiceStateLambda(3);
        noListener = new ServiceStateLambda(3);
    }



    @Override
    public final Dialog T0(Bundle bundle) {
        BaseBundle arguments = this.f;
        if (arguments == null) {
            throw new IllegalArgumentException("Required value was null.");
        }

        Context context = I0();
        e_2 builder = new e_2(context);

        String noButton = arguments.getString("NO_BUTTON");
        String title = arguments.getString("TITLE");

        if (title == null) {
            title = context.getString(R.string.dialog_title_default);
            f_2.e("getString(...)", title);
        }

        g params = (g) builder.b;
        params.e = title;
        // MESSAGE may stay null here; no empty-string default is applied.
        params.g = arguments.getString("MESSAGE");

        // Unlike BaseDialog, a Cancel button is added whenever neither NO_BUTTON nor YES_BUTTON is
        // given, whatever IS_CANCELABLE says.
        if (noButton == null && arguments.getString("YES_BUTTON") == null) {
            noButton = context.getString(R.string.dialog_button_cancel);
        }

        if (arguments.getString("YES_BUTTON") != null) {
            String yesButton = arguments.getString("YES_BUTTON");
            if (yesButton == null) {
                yesButton = context.getString(R.string.dialog_button_ok);
                f_2.e("getString(...)", yesButton);
            }
            GenericClickListener yesClickListener =
                    new GenericClickListener(0, this);

            params.h = yesButton;
            params.i = yesClickListener;
        }

        if (noButton != null) {
            GenericClickListener noClickListener =
                    new GenericClickListener(1, this);

            params.j = noButton;
            params.k = noClickListener;
        }

        // A missing ICON_RESID reads as 0, so only positive IDs are applied.
        if (arguments.getInt("ICON_RESID") > 0) {
            params.c = arguments.getInt("ICON_RESID");
        }

        // This only ever sets params.l to true. When IS_CANCELABLE is false or missing, params.l
        // is left untouched.
        if (arguments.getBoolean("IS_CANCELABLE")) {
            params.l = true;
        }

        return builder.c();
    }
}
