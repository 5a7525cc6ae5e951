/*
 * Restyles activation-screen and tab views when their focus changes, with the kind choosing which
 * view and colours are involved. The source and extra fields are untyped, and each branch casts
 * them to the types it expects. A listener built with the wrong pairing therefore fails with
 * ClassCastException on its first focus change. Kinds 0 and 1 recolour the whole label through the
 * fragment's createColoredSpan, kind 2 repaints a background, and every other kind updates a tab's
 * text view.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.jcommon.Debugger;

import androidx.fragment.app.FragmentActivity;

import kotlin.NoWhenBranchMatchedException;

public final class ActivationFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object source;
    public final Object extra;

    public ActivationFocusListener(Object source, int kind, Object extra) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                // The span always covers the full label, from index 0 to its length; only the
                // colour resource differs between gaining and losing focus.
                TextView button = (Button) this.source;
                ActivationFragment activationFragment = (ActivationFragment) this.extra;
                if (hasFocus) {
                    String label = button.getText().toString();
                    activationFragment.getClass();
                    button.setText(activationFragment.createColoredSpan(label, 2131100518, 0, label.length()));
                } else {
                    if (hasFocus) {
                        throw new NoWhenBranchMatchedException();
                    }
                    String label = button.getText().toString();
                    activationFragment.getClass();
                    button.setText(activationFragment.createColoredSpan(label, 2131100522, 0, label.length()));
                }
                return;
            }
            case 1: {
                TextView textView = (TextView) this.source;
                ActivationFragment activationFragment = (ActivationFragment) this.extra;
                SpannableString spannable;
                if (hasFocus) {
                    String label = textView.getText().toString();
                    activationFragment.getClass();
                    spannable = activationFragment.createColoredSpan(label, 2131100518, 0, label.length());
                    spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                } else {
                    if (hasFocus) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // On losing focus, the label is rebuilt from a string resource rather than
                    // from the current text. This drops the coloured span but keeps the underline.
                    String label = activationFragment.getString(2131886769);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                    spannable = new SpannableString(label);
                    spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                }
                textView.setText(spannable);
                return;
            }
            case 2: {
                // The colour is resolved from the button's resources, but the fragment's
                // coordinator view is what gets painted; the branch skips silently when either is
                // null.
                Resources resources = ((FloatingActionButton) this.source).getResources();
                if (resources != null) {
                    View backgroundView = ((ActivationFragment) this.extra).getBinding().coordinator;
                    if (backgroundView != null) {
                        backgroundView.setBackgroundColor(resources.getColor(hasFocus ? 2131099686 : 2131099685, null));
                    }
                }
                return;
            }
            default: {
                // A tab fragment with no activity gets no update, only a warning in the log.
                FragmentActivity activity = ((TabFragment) this.source).getActivity();
                if (activity != null) {
                    TextView textView = (TextView) this.extra;
                    if (hasFocus) {
                        com.bumptech.glide.c_2.g(activity, textView, 2131100468);
                    } else {
                        com.bumptech.glide.c_2.g(activity, textView, 2131099777);
                    }
                } else {
                    Debugger.w("TABFRG", "setFocusability skip");
                }
                return;
            }
        }
    }
}
