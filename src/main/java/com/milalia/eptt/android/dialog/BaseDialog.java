/*
 * An AlertDialog fragment built entirely from its argument bundle: title, message, up to three
 * buttons, an icon, and an optional progress or search view. onCreateDialog builds the dialog.
 * onCreateView then puts a KeyEventHandler on it and returns the inflated content view, and
 * onViewCreated posts a task to that view. Button clicks go through DialogButtonListener with
 * codes 0, 1 and 2 bound to this fragment, and cancelling calls cancelListener.
 */
package com.milalia.eptt.android.dialog;

import app.dispatch.ServiceStateLambda;

import app.contactlist.ContactFragmentRef;

import app.dpad.KeyEventHandler;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.GroupListNotifyTask;
import com.milalia.eptt.jcommon.Debugger;


import app.util.StringUtils;
import app.dialog.DialogButtonListener;

public final class BaseDialog extends DialogFragment {

    public final Function0 yesListener;
    public final Function0 noListener;
    public final Function0 cancelListener;
    public ContactFragmentRef primaryViewModel;
    /**
     * Read only in search mode inside onCreateDialog, so it must be set before the dialog is
     * created for the search field to be prefilled.
     */
    public ContactFragmentRef searchViewModel;
    /**
     * Set only in progress or search mode; otherwise it stays null and onCreateView returns null.
     */
    public View contentView;
    public AlertDialog dialog;

    public BaseDialog() {
        // Fragments need a public no-argument constructor for recreation, and this one fills all
        // three listeners with ServiceStateLambda(3) instances.
        this(new ServiceStateLambda(3), new ServiceStateLambda(3), new ServiceStateLambda(3));
    }

    public BaseDialog(Function0 yesListener, Function0 noListener, Function0 cancelListener) {
        Intrinsics.checkNotNullParameter(yesListener, "yesListener");
        Intrinsics.checkNotNullParameter(noListener, "noListener");
        Intrinsics.checkNotNullParameter(cancelListener, "cancelListener");
        this.yesListener = yesListener;
        this.noListener = noListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // post returns false when the task could not be queued, and then only a warning is logged.
        if (view.post(new GroupListNotifyTask(this, 13, view))) {
            return;
        }
        Debugger.w("BD", "onViewCreated fail post");
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The dialog cannot be built without arguments, so a missing bundle fails at once.
        BaseBundle arguments = getArguments();
        if (arguments == null) {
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

        AlertDialog.Builder titledBuilder = builder.setTitle(title);

        String message = arguments.getString("MESSAGE");
        if (message == null) {
            message = "";
        }

        builder.setMessage(message);
        // Newlines in the message are escaped so that the log entry stays on one line;
        // titledBuilder is the same builder that setTitle returned.
        Debugger.s("BD", StringUtils.concatToBuilder("onCreateDialog: title=", title, ", msg=",
                message.replace("\n", "\\n"), ", builder=").append(titledBuilder).toString());

        // A Cancel button is added only when there is no NO_BUTTON and no YES_BUTTON and
        // IS_CANCELABLE is true; with only a MESSAGE and IS_CANCELABLE false, the dialog has no
        // buttons.
        if (noButton == null && arguments.getString("YES_BUTTON") == null
                && arguments.getBoolean("IS_CANCELABLE")) {
            noButton = context.getString(R.string.dialog_button_cancel);
        }

        // The positive button exists only when YES_BUTTON is given, and it uses click code 0; the
        // negative button uses 1 and the neutral button uses 2.
        if (arguments.getString("YES_BUTTON") != null) {
            String yesButton = arguments.getString("YES_BUTTON");
            if (yesButton == null) {
                yesButton = context.getString(R.string.dialog_button_ok);
                Intrinsics.checkNotNullExpressionValue(yesButton, "getString(...)");
            }

            builder.setPositiveButton(yesButton,
                    new DialogButtonListener(this, 0));
        }

        if (noButton != null) {
            builder.setNegativeButton(noButton,
                    new DialogButtonListener(this, 1));
        }

        if (arguments.getString("NEUTRAL_BUTTON") != null) {
            builder.setNeutralButton(arguments.getString("NEUTRAL_BUTTON"),
                    new DialogButtonListener(this, 2));
        }

        // An absent ICON_RESID reads as 0, which fails this test, so no icon is set.
        if (arguments.getInt("ICON_RESID") > 0) {
            builder.setIcon(arguments.getInt("ICON_RESID"));
        }

        // IS_PROGRESS is checked first, so it wins when both flags are set.
        if (arguments.getBoolean("IS_PROGRESS")) {
            contentView = getLayoutInflater().inflate(R.layout.progress_dialog_layout, null);
            builder.setView(contentView);
        } else if (arguments.getBoolean("IS_SEARCH")) {
            contentView = getLayoutInflater().inflate(R.layout.search_dialog_layout, null);
            ContactFragmentRef contactFragmentRef = searchViewModel;
            if (contactFragmentRef != null) {
                // The search box is prefilled with the contact list's current filter text.
                String str = contactFragmentRef.fragment.getContactListViewModel().filterStringLiveData.getValue();
                if (str != null && contentView != null) {
                    AppCompatEditText textView = contentView.findViewById(R.id.search_edittext);
                    if (textView != null) {
                        textView.setText(str);
                    }
                }
            }
            builder.setView(contentView);
        }

        dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "apply(...)");

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                         ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog fragmentDialog = getDialog();
        if (fragmentDialog != null) {
            // DialogFragment builds the dialog before the view, so the dialog from onCreateDialog
            // is normally present here to receive the key listener.
            fragmentDialog.setOnKeyListener(new KeyEventHandler(2, this));
        }

        return contentView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Back presses and touches outside the dialog land here and call cancelListener rather
        // than noListener.
        cancelListener.invoke();
    }
}
