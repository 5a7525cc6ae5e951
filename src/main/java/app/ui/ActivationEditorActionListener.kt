/*
 * Handles the keyboard's Done action on the activation input field. It reads the typed code and
 * shows a toast when the code is empty. Otherwise it hides the soft keyboard, dismisses the
 * reactivation dialog and starts activation through the fragment. If any of those steps throws,
 * the sign-in dialog is dismissed and an error dialog is shown instead. The listener keeps only
 * the fragment it was built with and reads that fragment's binding and dialog factory on every
 * call.
 */
package app.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.fragment.ActivationFragment
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger

class ActivationEditorActionListener : TextView.OnEditorActionListener {
    val activationFragment: ActivationFragment
    constructor(activationFragment: ActivationFragment) {
        this.activationFragment = activationFragment
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Any other action id skips everything below and goes straight to returning false; the key
        // event is never read.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Debugger.i(TAG, "onEditorAction: DONE")
            val fragment = this.activationFragment
            val displayedCode = fragment.binding.inputField.text.toString()
            Debugger.i(TAG, "activateWithDisplayedCode code=" + PlatformLog.beSensitive(displayedCode))
            // An empty field shows a toast from a string resource and never reaches activation.
            if (displayedCode.length == 0) {
                val message = fragment.getString(2131886820)
                BaseFragment.showToast(fragment, message)
            } else {
                val code = fragment.binding.inputField.text.toString()
                Debugger.i(TAG, "activateWithStandardActivationCode code=" + PlatformLog.beSensitive(code))
                if (code.length == 0) {
                    val message = fragment.getString(2131886820)
                    BaseFragment.showToast(fragment, message)
                } else {
                    try {
                        // The cast is to a non-null type, so a fragment with no context throws
                        // here and the exception is handled by the catch branch below.
                        val inputMethodManager =
                            fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(fragment.binding.inputField.windowToken, 0)
                        fragment.dialogFactory.dismiss("REACTIVATE_DIALOG")
                        fragment.activate(code)
                    } catch (e: Exception) {
                        // Any exception from hiding the keyboard, dismissing the dialog or
                        // activate ends here; SIGNING_IN is dismissed first so it does not stay
                        // open behind the EID_FAILURE_DIALOG error.
                        Debugger.e(TAG, "Exception during activateWithStandardActivationCode: ", e)
                        val title = fragment.getString(2131886152)
                        val message = fragment.getString(2131886293)
                        fragment.dialogFactory.dismiss("SIGNING_IN")
                        BaseFragment.showErrorDialog(fragment, title, message, "EID_FAILURE_DIALOG")
                    }
                }
            }
        }
        // False is returned in every case, so the action is never reported to the TextView as
        // consumed.
        return false
    }

    companion object {
        private const val TAG: String = "ACF"
    }
}
