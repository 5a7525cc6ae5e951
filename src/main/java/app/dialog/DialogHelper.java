/*
 * Shows and dismisses DialogFragment dialogs on one attached activity, each under a string tag.
 * attach stores the activity, its support FragmentManager and its context; before that, or after
 * attach(null), the show methods return without showing and dismiss finds nothing. Each show
 * method other than show itself first dismisses any dialog under its tag. If a context exists, it
 * then builds the fragment, mostly a BaseDialog with yes, no and neutral callbacks plus a Bundle
 * of title, message and labels, and hands it to show. Static variants take int bit flags that
 * select defaults.
 */
package app.dialog;

import app.ui.DelegatingAction;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch.ServiceStateLambda;

import app.util.StringUtils;

import com.milalia.eptt.android.dialog.BaseDialog;
import com.milalia.eptt.android.dialog.ContactInfoDialog;
import com.milalia.eptt.android.dialog.PermissionHelpDialog;
import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;


public final class DialogHelper {

    /**
     * Same object as context, since attach sets both; show reads it only to skip showing when it
     * is null or finishing.
     */
    public BaseActivity activity;
    /**
     * Support FragmentManager of the attached activity; while null, show adds nothing and dismiss
     * and isShowing find nothing.
     */
    public FragmentManager fragmentManager;
    /**
     * Gates every show method through its null check and supplies getString for resource IDs.
     */
    public BaseActivity context;

    // tags of the dialogs closed together by dismissAll()
    public final ArrayList dialogTags;



    public DialogHelper() {
        // dismissAll walks these tags in this order; dialogs shown under other keys, such as
        // CONTACT_INFO, SIGN_OUT and TAG_PERMISSION_HELP, are left open.
        ArrayList list = new ArrayList();
        list.add("TAG_ALERT_CALL_ALERTING");
        list.add("TAG_ALERT_CALL_BEING_ALERTED");
        list.add("TAG_ALERT_CALL_TERMINATOR_REJECTED_CALL");
        list.add("TAG_ALERT_CALL_TERMINATOR_DID_NOT_ANSWER_CALL");
        list.add("TAG_DELETE_RECENTS_ALL");
        list.add("TAG_DELETE_RECENT_CALL");
        list.add("TAG_CONTACT_ADDED_TO_GROUP");
        list.add("TAG_NO_CONTACTS_SELECTED");
        list.add("TAG_BLOCK_CALL");
        list.add("TAG_END_CALL_DIALOG");
        list.add("TAG_REMOVE_CONTACT");
        list.add("TAG_BLOCK_CONTACT_OR_GROUP");
        list.add("TAG_REMOVE_GROUP");
        list.add("TAG_DELETE_GROUP");
        list.add("TAG_REMOVE_CHANNEL");
        list.add("TAG_DELETE_CHANNEL");
        list.add("TAG_MAX_CONTACTS_SELECTED");
        this.dialogTags = list;
    }

    /**
     * Bit 2 of flags drops the party list, so ContactInfoDialog receives null; the one-argument
     * overload passes flags 2, and 2 & 2 is nonzero. The s value reaches the dialog unchanged.
     */
    public static void showContactInfo(DialogHelper dialog, int s, ArrayList parties, int flags) {
        if((flags & 2) != 0) {
            parties = null;
        }
        dialog.dismiss("CONTACT_INFO");
        if(dialog.context != null) {
            dialog.show(new ContactInfoDialog(parties, s), "CONTACT_INFO");
        }
    }

    /**
     * Bit 1 blanks the title to an empty string; bit 8 replaces negativeLabel with a string
     * resource, or with null when not attached. showNoContactsSelected passes 8: 8 & 1 is 0, so
     * its title stays, and 8 & 8 is 8, so the label comes from the resource.
     */
    public static void showInfoWithDefaults(DialogHelper helper, String title, String message, String key, String negativeLabel, int flags) {
        String shownTitle = (flags & 1) != 0 ? "" : title;
        if((flags & 8) != 0) {
            Context context = helper.context;
            if(context != null) {
                negativeLabel = context.getString(2131886373);
            }
            else {
                negativeLabel = null;
            }
        }
        helper.showInfo(shownTitle, message, key, negativeLabel);
    }

    /** Contact info for one contact, without a party list (Kotlin callers' default). */
    public final void showContactInfo(int s) {
        showContactInfo(this, s, null, 2);
    }

    public static void showPermissionHelp(DialogHelper dialog) {
        dialog.dismiss("TAG_PERMISSION_HELP");
        if(dialog.context != null) {
            dialog.show(new PermissionHelpDialog(), "TAG_PERMISSION_HELP");
        }
    }

    /**
     * Bit 16 swaps cancelListener for a ServiceStateLambda(3), and bit 64 makes the dialog
     * cancelable; without bit 64 it cannot be cancelled. NO_BUTTON and NEUTRAL_BUTTON are null, so
     * only the yes label, ok, is supplied.
     */
    public static void showConfirmDialog(DialogHelper dialog, String title, String message, String ok, kotlin.jvm.functions.Function0 yesListener, kotlin.jvm.functions.Function0 cancelListener, String key, int flags) {
        if((flags & 16) != 0) {
            cancelListener = new ServiceStateLambda(3);
        }
        boolean isCancelable = (flags & 64) != 0;
        // The swap comes first, so a null cancelListener passes when bit 16 is set; a null message
        // or remaining null listener throws before anything is dismissed.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cancelListener, "cancelListener");
        dialog.dismiss(key);
        if(dialog.context != null) {
            DelegatingAction yes = new DelegatingAction(3, yesListener);
            ServiceStateLambda nothing = new ServiceStateLambda(3);
            DelegatingAction cancel = new DelegatingAction(4, cancelListener);
            BaseDialog confirmDialog = new BaseDialog(yes, nothing, cancel);
            Bundle args = new Bundle();
            args.putString("TITLE", title);
            args.putString("MESSAGE", message);
            args.putString("YES_BUTTON", ok);
            args.putString("NO_BUTTON", (String)null);
            args.putString("NEUTRAL_BUTTON", (String)null);
            args.putInt("ICON_RESID", -1);
            confirmDialog.setArguments(args);
            // The flag goes on the fragment; getDialog stays null until the fragment creates its
            // Dialog, so the second setCancelable only acts on one that already exists.
            confirmDialog.setCancelable(isCancelable);
            Dialog dialog2 = confirmDialog.getDialog();
            if(dialog2 != null) {
                dialog2.setCancelable(isCancelable);
            }
            dialog.show(confirmDialog, key);
        }
    }

    /** The three-button dialog with its defaults: no neutral listener given, cancelable. */
    public final void showThreeButtonDialog(String title, String message, String yesLabel, kotlin.jvm.functions.Function0 yesListener, String noLabel, kotlin.jvm.functions.Function0 noListener, String tag) {
        // Flags 128: 128 & 32 is 0, so noListener is kept, and 128 & 128 is nonzero, so the dialog
        // is cancelable.
        showThreeButtonDialog(this, title, message, yesLabel, yesListener, noLabel, noListener, tag, 128);
    }

    /**
     * The confirmation with a yes and a no answer, under the name the playback screen's delete
     * (BasePlayBackFragment.onTrashClicked) gives it: the three-button dialog with its defaults.
     */
    public final void showDialog(String title, String message, String yesLabel, kotlin.jvm.functions.Function0 yesListener, String noLabel, kotlin.jvm.functions.Function0 noListener, String tag) {
        showThreeButtonDialog(title, message, yesLabel, yesListener, noLabel, noListener, tag);
    }

    /**
     * Bit 32 swaps noListener for a ServiceStateLambda(3), and bit 128 makes the dialog
     * cancelable; the neutral callback is a ServiceStateLambda(3) in every case, and its label is
     * null.
     */
    public static void showThreeButtonDialog(DialogHelper dialog, String title, String message, String yesLabel, kotlin.jvm.functions.Function0 yesListener, String noLabel, kotlin.jvm.functions.Function0 noListener, String tag, int flags) {
        if((flags & 32) != 0) {
            noListener = new ServiceStateLambda(3);
        }
        boolean isCancelable = (flags & 128) != 0;
        kotlin.jvm.functions.Function0 neutralListener = new ServiceStateLambda(3);
        // Throws when message, or the no listener left after the bit-32 swap, is null; yesListener
        // is not checked here.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(noListener, "noListener");
        dialog.dismiss(tag);
        if(dialog.context != null) {
            DelegatingAction yes = new DelegatingAction(9, yesListener);
            DelegatingAction no = new DelegatingAction(1, noListener);
            DelegatingAction neutral = new DelegatingAction(2, neutralListener);
            BaseDialog dialog2 = new BaseDialog(yes, no, neutral);
            Bundle args = new Bundle();
            args.putString("TITLE", title);
            args.putString("MESSAGE", message);
            args.putString("YES_BUTTON", yesLabel);
            args.putString("NO_BUTTON", noLabel);
            args.putString("NEUTRAL_BUTTON", (String) null);
            args.putInt("ICON_RESID", -1);
            dialog2.setArguments(args);
            dialog2.setCancelable(isCancelable);
            Dialog dialog3 = dialog2.getDialog();
            if(dialog3 != null) {
                dialog3.setCancelable(isCancelable);
            }
            dialog.show(dialog2, tag);
        }
    }

    /**
     * True only when attached and at least one DialogFragment whose tag equals tag
     * exists. A fragment that matches but is not a DialogFragment does not count.
     */
    public final boolean isShowing(String tag) {
        Object ref = this.fragmentManager;
        boolean found = false;
        if(ref != null) {
            Iterable fragments = ((FragmentManager)ref).getFragments();
            if(fragments != null) {
                ref = fragments.iterator();
                for(DialogFragment match = null; ((Iterator)ref).hasNext(); match = null) {
                    Fragment fragment = (Fragment)((Iterator)ref).next();
                    // Intrinsics.areEqual counts two nulls as equal, so a null tag matches
                    // untagged DialogFragments; the first match ends the loop.
                    if(fragment != null && Intrinsics.areEqual(fragment.getTag(), tag) && DialogFragment.class.isAssignableFrom(fragment.getClass())) {
                        match = (DialogFragment)fragment;
                    }

                    if(match != null) {
                        found = true;
                        break;
                    }
                }

                return found;
            }
        }

        return false;
    }

    /** Dismisses the dialog shown under the tag (the same as dismiss(tag)). */
    public final void dismissDialog(String tag) {
        dismiss(tag);
    }

    /**
     * Calls dismiss once per tag in dialogTags; tags with no open dialog are simply passed over
     * inside dismiss.
     */
    public final void dismissAll() {
        Iterator iterator = this.dialogTags.iterator();

        while(iterator.hasNext()) {
            String tag = (String)iterator.next();
            this.dismiss(tag);
        }
    }

    /**
     * Dismisses every DialogFragment whose tag equals tag, not only the first, and ignores other
     * fragments; without a fragment manager it does nothing, and a null tag throws.
     */
    public final void dismiss(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Object ref = this.fragmentManager;
        if(ref != null) {
            Object fragments = ((FragmentManager)ref).getFragments();
            if(fragments != null) {
                ref = fragments;
                Iterator iterator = ((Iterable)ref).iterator();

                while(true) {
                    while(iterator.hasNext()) {
                        Fragment fragment = (Fragment)iterator.next();
                        fragments = null;
                        // fragments is reused as a null holder, so ref ends up as the matching
                        // DialogFragment or null for this fragment.
                        if(fragment != null && Intrinsics.areEqual(fragment.getTag(), tag) && DialogFragment.class.isAssignableFrom(fragment.getClass())) {
                            ref = fragment;
                        }
                        else {
                            ref = fragments;
                        }

                        if(ref != null) {
                            FragmentManager manager = ((DialogFragment)ref).getFragmentManager();
                            boolean stateSaved;
                            // A fragment with no manager counts as not state-saved and gets a
                            // plain dismiss.
                            if(manager == null) {
                                stateSaved = false;
                            }
                            else {
                                stateSaved = manager.isStateSaved();
                            }

                            // After state is saved, a plain dismiss commits a transaction that
                            // FragmentManager rejects with IllegalStateException, so
                            // dismissAllowingStateLoss is used in that case.
                            if(stateSaved) {
                                ((DialogFragment)ref).dismissAllowingStateLoss();
                            }
                            else {
                                ((DialogFragment)ref).dismiss();
                            }
                        }
                    }

                    return;
                }
            }
        }

    }

    /** The dialogs of the given tags dismissed, under the name the d-pad sign-out gives it. */
    public final void dismiss(String... tags) {
        // A call with exactly one String resolves to dismiss(String), not to this varargs
        // overload.
        dismissTags(tags);
    }

    /**
     * Dismisses each tag in order; an empty array does nothing, and each element must be non-null
     * because dismiss checks it.
     */
    public final void dismissTags(String... tags) {
        int count = tags.length;

        for(int index = 0; index < count; ++index) {
            this.dismiss(tags[index]);
        }

    }

    /**
     * Passing null clears all three fields and detaches the helper, so later shows and dismisses
     * do nothing.
     */
    public final void attach(BaseActivity baseActivity) {
        FragmentManager manager;
        if(baseActivity != null) {
            manager = baseActivity.getSupportFragmentManager();
        }
        else {
            manager = null;
        }

        this.fragmentManager = manager;
        this.context = baseActivity;
        this.activity = baseActivity;
    }

    /**
     * A null or finishing activity only logs a warning, while a missing manager returns silently.
     * commitAllowingStateLoss lets the add go through after state is saved, where a plain commit
     * would throw.
     */
    public final void show(DialogFragment fragment, String tag) {
        Activity current = this.activity;
        boolean finishing;
        if(current != null && !current.isFinishing()) {
            finishing = false;
        }
        else {
            finishing = true;
        }

        if(!finishing) {
            FragmentManager manager = this.fragmentManager;
            if(manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(fragment, tag);
                transaction.commitAllowingStateLoss();
                return;
            }
        }
        else {
            Debugger.w("DF", "activity finishing don't show dialog");
        }

    }

    /**
     * Looks up title and message from string resources and delegates with flags 8, so the single
     * label also comes from a resource; showInfo repeats this dismiss.
     */
    public final void showNoContactsSelected() {
        this.dismiss("TAG_NO_CONTACTS_SELECTED");
        Context context = this.context;
        if(context != null) {
            Object title = context.getString(2131887077);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            Object message = context.getString(2131886481);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            showInfoWithDefaults(this, (String)title, (String)message, "TAG_NO_CONTACTS_SELECTED", null, 8);
        }

    }

    /** An information dialog with one button: the same as {@link #showInfo} (the button is its NO label). */
    public final void showDialog(String title, String message, String key, String buttonLabel) {
        showInfo(title, message, key, buttonLabel);
    }

    /**
     * Title and message must be non-null, and only the NO_BUTTON label is set; all three callbacks
     * are ServiceStateLambda(3).
     */
    public final void showInfo(String title, String message, String key, String negativeLabel) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.dismiss(key);
        if(this.context != null) {
            ServiceStateLambda yes = new ServiceStateLambda(3);
            ServiceStateLambda no = new ServiceStateLambda(3);
            ServiceStateLambda neutral = new ServiceStateLambda(3);

            BaseDialog dialog = new BaseDialog(yes, no, neutral);
            Bundle args = new Bundle();
            args.putString("TITLE", title);
            args.putString("MESSAGE", message);
            args.putString("YES_BUTTON", (String) null);
            args.putString("NO_BUTTON", negativeLabel);
            args.putString("NEUTRAL_BUTTON", (String) null);
            args.putInt("ICON_RESID", -1);
            dialog.setArguments(args);
            show(dialog, key);
        }

    }

    /**
     * Unlike the other builders, this one puts cancelability and progress mode in the Bundle as
     * IS_CANCELABLE and IS_PROGRESS instead of calling setCancelable. It writes no NEUTRAL_BUTTON
     * key and does not null-check title or message.
     */
    public final void showProgress(String title, String message, boolean cancel, String key) {
        dismiss(key);
        if(context != null) {
            ServiceStateLambda yes = new ServiceStateLambda(3);
            ServiceStateLambda no = new ServiceStateLambda(3);
            ServiceStateLambda neutral = new ServiceStateLambda(3);

            BaseDialog dialog = new BaseDialog(yes, no, neutral);
            Bundle args = new Bundle();
            args.putString("TITLE", title);
            args.putString("MESSAGE", message);
            args.putString("YES_BUTTON", (String)null);
            args.putString("NO_BUTTON", (String)null);
            args.putInt("ICON_RESID", -1);
            args.putBoolean("IS_CANCELABLE", cancel);
            args.putBoolean("IS_PROGRESS", true);
            dialog.setArguments(args);
            show(dialog, key);
        }
    }

    /**
     * Title and message are formatted from string resources, with another resource as the
     * arguments. When includeExtraNote is true, a further resource string, preceded by a space, is
     * joined on by StringUtils.plainConcat; otherwise the joined part is empty. The no button gets
     * a resource label but only a ServiceStateLambda(3).
     */
    public final void showSignOut(kotlin.jvm.functions.Function0 yesListener, boolean includeExtraNote) {
        dismiss("SIGN_OUT");
        Context context = this.context;
        if(context != null) {
            String title = context.getString(2131886514, new Object[]{context.getString(2131886191)});
            String original = context.getString(2131886516, new Object[]{context.getString(2131886191), context.getString(2131886191)});
            String confirm = "";
            if(includeExtraNote) {
                Context context2 = this.context;
                String ok = null;
                if(context2 != null) {
                    ok = context2.getString(2131886517);
                }
                // separated from the message by a space
                confirm = StringUtils.concatStrings(" ", ok);
            }
            String finalText = StringUtils.plainConcat(original, confirm);
            String ok = context.getString(2131887092);
            DelegatingAction yes = new DelegatingAction(7, yesListener);
            String cancel = context.getString(2131886373);
            ServiceStateLambda no = new ServiceStateLambda(3);
            ServiceStateLambda neutral = new ServiceStateLambda(3);
            Intrinsics.checkNotNullParameter(finalText, "message");

            BaseDialog dialog = new BaseDialog(yes, no, neutral);
            Bundle args = new Bundle();
            args.putString("TITLE", title);
            args.putString("MESSAGE", finalText);
            args.putString("YES_BUTTON", ok);
            args.putString("NO_BUTTON", cancel);
            args.putString("NEUTRAL_BUTTON", (String)null);
            args.putInt("ICON_RESID", -1);
            dialog.setArguments(args);
            show(dialog, "SIGN_OUT");
        }
    }

    /**
     * Only the yes button is labelled, and okListener runs through a DelegatingAction; message
     * must be non-null, while title may be null.
     */
    public final void showOkDialog(String title, String message, String yesLabel, kotlin.jvm.functions.Function0 okListener, String key) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.dismiss(key);
        if(this.context != null) {
            ServiceStateLambda no = new ServiceStateLambda(3);
            DelegatingAction yes = new DelegatingAction(8, okListener);
            ServiceStateLambda neutral = new ServiceStateLambda(3);
            BaseDialog dialog = new BaseDialog(yes, no, neutral);
            Bundle args = new Bundle();
            args.putString("TITLE", title);
            args.putString("MESSAGE", message);
            args.putString("YES_BUTTON", yesLabel);
            args.putString("NO_BUTTON", (String)null);
            args.putString("NEUTRAL_BUTTON", (String)null);
            args.putInt("ICON_RESID", -1);
            dialog.setArguments(args);
            this.show(dialog, key);
        }
    }
}
