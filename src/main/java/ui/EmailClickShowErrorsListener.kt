package ui

import android.view.View
import com.milalia.eptt.android.fragment.EmailSupportFragment

/**
 * The e-mail support screen's check icon while the form is incomplete: a click names the fields
 * that are still missing, as they were when the icon turned unchecked.
 */
class EmailClickShowErrorsListener(
    private val fragment: EmailSupportFragment,
    private val fullNameVisible: Boolean,
    private val phoneNumberVisible: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showMissingFieldsError(fullNameVisible, phoneNumberVisible)
    }
}
