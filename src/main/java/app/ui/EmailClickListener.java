/*
 * Click handler for EmailSupportFragment whose classId chooses the action. 0 reports missing
 * fields from the fragment's email-validity and phone-number checks, 1 pops the fragment and
 * navigates back through the host activity, and any other value sends the support message.
 */
package app.ui;

import android.view.View;

import app.talnedor.helpers.FragmentNavigator;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import androidx.fragment.app.FragmentActivity;

public final class EmailClickListener implements View.OnClickListener {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final EmailSupportFragment fragment;

    public EmailClickListener(EmailSupportFragment emailSupportFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = emailSupportFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                EmailSupportFragment emailSupportFragment = this.fragment;
                // Both checks run on each click, and their two results are passed together.
                emailSupportFragment.showMissingFieldsError(emailSupportFragment.isEmailValid(), emailSupportFragment.hasPhoneNumber());
                return;
            case 1:
                FragmentActivity activityHost = this.fragment.getActivity();
                // A detached fragment has no activity, so the back click does nothing.
                if (activityHost != null) {
                    FragmentNavigator.popFragmentAndNavBack$default(activityHost, false, 3);
                    return;
                }
                return;
            default:
                this.fragment.sendSupportMessage();
                return;
        }
    }
}
