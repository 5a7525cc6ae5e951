package com.milalia.eptt.android.fragment

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import callbacks.CallbackWrapper
import androidx.core.content.ContextCompat as ContextColors
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.CommonInputFilters
import com.milalia.eptt.android.common.ui.ErrorUiHelper
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.dialog.BaseDialog
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.util.ext.FragmentExtKt.collectPermissionResult
import com.milalia.eptt.android.util.ext.FragmentExtKt.getAppVersionName
import com.milalia.eptt.android.viewmodel.ActivationViewModel
import com.milalia.eptt.android.viewmodel.activate
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.config2.MetaDataReader
import app.binding.FormBaseBinding
import app.dispatch.ServiceStateLambda as DialogCallback
import app.dispatch.FunctionObserver
import app.dpad.FocusChangeHandler
import androidx.appcompat.content.res.AppCompatResources
import app.injection.ServiceBinder
import app.injection.TextHelpers
import app.channels.ViewInsetsUtils.applyPaddingListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.data.messages.TimerManager
import app.core.NetworkOnlineMonitor
import app.ui.ActivationCallback
import app.ui.ActivationClickListener
import app.ui.ActivationEditorActionListener
import app.ui.ActivationFocusListener
import app.ui.ActivationFragmentAction
import app.ui.ActivationInsetsListener
import app.ui.FragmentTextWatcher
import app.util.StringUtils
import app.viewstate.ActivationViewState

open class ActivationFragment : BaseFragment(ActivationViewState.instance) {

    /**
     * Registered on inputField in onViewCreated as its text change listener.
     */
    val textWatcher = FragmentTextWatcher(this, 0)

    /**
     * Set as inputField's editor action listener in onViewCreated.
     */
    val editorActionListener = ActivationEditorActionListener(this)

    /**
     * Read for the removeCopyright and displayProvisionWithSerialNumberButton flags; being
     * lateinit, it must be injected before onViewCreated or getImei runs.
     */
    @Inject
    lateinit var metaData: MetaDataReader

    /**
     * Queried in onProvisionButtonClick; when it reports no active transport, the offline dialog
     * is shown instead of activating.
     */
    @Inject
    lateinit var networkUseCase: NetworkOnlineMonitor

    /**
     * Scoped to this fragment through viewModels, with its factory from ViewModelFactoryProducer;
     * it holds the entered, saved and pending activation state that onResume reads.
     */
    private val viewModel: ActivationViewModel by viewModels(factoryProducer = callbacks.ViewModelFactoryProducer(0, this))

    /**
     * Assigned in onCreateView; any read before that throws because the property is lateinit.
     */
    lateinit var binding: FormBaseBinding

    /**
     * Prefers the view model's current code and falls back to the saved one when it is null or
     * empty, e.g. an activationCode of "" returns getSavedActivationCode().
     */
    fun getActivationCode(): String {
        val code = viewModel.activationCode
        return if (code.isNullOrEmpty()) {
            viewModel.getSavedActivationCode()
        } else {
            code
        }
    }

    /**
     * Written by transitionProvisionButton and read in onResume, which replays the light
     * transition while it is true.
     */
    @JvmField
    var lightMode = false
    /**
     * Picks the caption under the code field. An empty field with a non-blank IMEI shows the
     * caption, either recolored silver or as a red activation_anywhere_html span, with click
     * handler 0. An empty field with no IMEI hides it. Any other text shows the blue
     * more_information_html span with handler 6.
     */
    fun updateHelpLink() {
        val s = binding.inputField.text?.trim()
        val imeiText: String

        // The text is trimmed first, so a field holding only spaces counts as empty, while a null
        // text takes the else branch.
        if (s != null && s.length == 0) {
            val imei = getImei()

            if (imei == null) {
                imeiText = ""
            } else {
                imeiText = imei
            }

            if (imeiText.isBlank()) {
                binding.caption?.visibility = View.GONE
                return
            } else {
                // In the plainCaption case only the text color changes; the caption keeps whatever
                // text it already had.
                if (uiTunables.plainCaption) {
                    binding.caption?.let {
                        val context = activity
                        val colorStateList = context?.resources?.getColorStateList(R.color.perimeter_silver, null)
                        it.setTextColor(colorStateList)
                    }
                } else {
                    binding.caption?.let {
                        val helpText = getString(R.string.activation_anywhere_html)
                        val spannableString = createColoredSpan(helpText, R.color.perimeter_red, 0, helpText.length)
                        it.text = spannableString
                    }
                }

                binding.caption?.visibility = View.VISIBLE
                binding.caption?.setOnClickListener(ActivationClickListener(this, 0))
                return
            }
        } else {
            // caption is nullable in the binding, so nothing happens when the layout lacks it.
            val caption = binding.caption
            if (caption != null) {
                // Visibility is only ever raised here. With hideCaption set, the caption keeps its
                // current state, such as GONE from an earlier empty-field call.
                if (!uiTunables.hideCaption) {
                    caption.visibility = View.VISIBLE
                }
                val moreInfoText = getString(R.string.more_information_html)
                val spannableString2 = createColoredSpan(moreInfoText, R.color.perimeter_blue, 0, moreInfoText.length)

                caption.text = spannableString2
                caption.setOnClickListener(ActivationClickListener(this, 6))
            }
        }
    }

    /**
     * Wraps text in a SpannableString with one foreground color from start to end. The color
     * resource is resolved only while an activity is attached; otherwise color stays -1, which as
     * an ARGB int is opaque white. start and end must lie within the text, or setSpan throws.
     */
    fun createColoredSpan(text: String?, colorRes: Int, start: Int, end: Int): SpannableString {
        val spannableString = SpannableString(text)
        var color = -1
        val colorSpan: ForegroundColorSpan
        val activity = activity
        if (activity != null) {
            color = ContextColors.getColor(activity, colorRes)
        }
        colorSpan = ForegroundColorSpan(color)

        spannableString.setSpan(colorSpan, start, end, 18)
        return spannableString
    }

    @JvmField
    var allowActivation = false
    /**
     * Checks the trimmed code before activating. With a transport and a code of 6 to 30
     * characters, it clears allowActivation and activationHandled, shows the signing-in progress
     * and calls activate. A 5-character code such as "ABC12" logs an error and shows
     * toast_invalid_code instead. A code that is empty after trimming does nothing.
     */
    fun onProvisionButtonClick() {
        hideKeyboard()
        TextHelpers.debugInfoBoolean("handleProvisionButtonClick allowActivation=", "ACF", allowActivation)
        if (networkUseCase.hasActiveTransport()) {
            val s = binding.inputField.text?.trim().toString()
            if (s.isNotEmpty()) {
                val len = s.length
                // Activation codes are 6 to 30 characters long
                if (6 <= len && len < 31) {
                    allowActivation = false
                    viewModel.activationHandled = false
                    showSigningInDialog()
                    activate(s)
                    return
                }

                Debugger.e("ACF", "invalid activation code size: " + s.length)
                showToast(getString(R.string.toast_invalid_code))

                return
            }
        } else {
            Debugger.i("ACF", "showNetworkOfflineErrorDialog")
            dialogFactory.showOkDialog(getString(R.string.network_offline), ErrorUiHelper.getErrorMessage(requireContext(), 19, true), getString(R.string.ok), DialogCallback(3), "ERROR")
        }
    }

    /**
     * Shows the same titled progress dialog, tagged SIGNING_IN, that activate shows; it does
     * nothing when the fragment has no context.
     */
    fun showSigningInDialog() {
        context?.let {
            dialogFactory.showProgress(it.getString(R.string.activating_title), it.getString(
                    R.string.activating_message), false, "SIGNING_IN")
        }
    }

    /**
     * A null str leaves the field's text unchanged. When the resulting text is non-blank, the
     * cursor moves to its end and the field takes focus, e.g. "ABC123" puts the selection at 6.
     */
    fun setActivationCodeText(str: String?) {
        binding.inputField.let {
            if (str != null) {
                it.setText(str)
            }

            val text = it.text
            if (text != null && !text.isBlank()) {
                val n = it.text?.length ?: 0
                it.setSelection(n)
                it.requestFocus()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val binding: FormBaseBinding = this.binding
        val rootScrollView = binding.rootScrollView
        applyPaddingListener(rootScrollView, ActivationInsetsListener(this))
        binding.inputField.addTextChangedListener(textWatcher)
        binding.inputField.setOnEditorActionListener(editorActionListener)
        // The field accepts only what codeFilter lets through, upper-cases it and caps it at 30
        // characters, which matches the upper bound checked in onProvisionButtonClick.
        binding.inputField.filters = arrayOf<InputFilter>(CommonInputFilters.codeFilter, InputFilter.AllCaps(), InputFilter.LengthFilter(30))

        binding.provisionButton.let { provisionButton ->
            viewModel.activationLive.observe(
                    viewLifecycleOwner, FunctionObserver(9, ActivationCallback(this, 1)))
            viewModel.activationState.observe(
                    viewLifecycleOwner, FunctionObserver(9, ActivationCallback(this, 0)))
            provisionButton.setOnClickListener(ActivationClickListener(this, 1))
            provisionButton.setOnFocusChangeListener(ActivationFocusListener(provisionButton, 0, this))

            binding.actionButton?.let { actionButton ->
                actionButton.setOnClickListener(ActivationClickListener(this, 3))
                actionButton.setOnFocusChangeListener(ActivationFocusListener(actionButton, 2, this))
            }
            binding.thumbnail?.let { thumbnail ->
                thumbnail.setOnClickListener(ActivationClickListener(this, 5))
                thumbnail.onFocusChangeListener = FocusChangeHandler(1, thumbnail)
            }
            binding.buttonBar?.setOnClickListener(ActivationClickListener(this, 4))
            // A filter_terms value of NOSHOW, in any letter case, hides the license terms summary.
            if (getString(R.string.filter_terms).equals("NOSHOW", true)) {
                binding.summary.visibility = View.GONE
            } else {
                val s1 = getString(R.string.activation_license_terms_html)
                val summary = binding.summary
                summary.text = s1
                summary.setOnClickListener(ActivationClickListener(this, 2))
                summary.setOnFocusChangeListener(ActivationFocusListener(summary, 1, this))
            }
            val copyrightNotice = context?.let {
                val copyRight = context?.getString(
                        R.string.copyright, Integer.valueOf(2024))
                val holder: String?
                if (metaData.getMetaDataBoolean("removeCopyright")) {
                    holder = ""
                } else {
                    holder = context?.getString(R.string.copyright_holder)
                }
                it.getString(R.string.copyright_notice, copyRight, holder)
            }
            // Only characters 1 through 10 of the notice are grayed, so the notice must be at
            // least 11 characters long.
            val spannableString3 = createColoredSpan(copyrightNotice, R.color.perimeter_gray, 1, 11)
            binding.label.text = spannableString3

            // The first character of the version name is dropped before "v " is prepended, e.g.
            // "x1.2" becomes "v 1.2"; an empty version name makes substring throw.
            val text = getAppVersionName(this@ActivationFragment)
            val version = text.substring(1, text.length)
            val versionText = "v $version"
            val spannableString4 = createColoredSpan(versionText, R.color.perimeter_gray, 1, versionText.length)
            binding.footer.text = spannableString4
            // Runs after the listeners are in place, so the caption matches whatever text the
            // field holds now.
            updateHelpLink()
            // The result collector is registered before requestPermission, so the IMEI permission
            // result has somewhere to go when it arrives.
            collectPermissionResult(this, ActivationCallback(this, 2))
            requestPermission(PermissionIdEnum.IMEI, PermissionScopeEnum.NECESSARY)
            viewModel.observeActivation()
            uiTunables
        }
    }

    /**
     * Returns an IMEI only when the displayProvisionWithSerialNumberButton flag is set, the
     * service is bound and chatManager is non-null. Every other path yields null, which
     * updateHelpLink treats as blank. The value is passed through PlatformLog.beSensitive before
     * it is logged.
     */
    fun getImei(): String? {
        val str = if (metaData.getMetaDataBoolean("displayProvisionWithSerialNumberButton")) {
            // Read the IMEI from the bound service, if there is one
            Debugger.i("AVM", "getIMEI")
            var imei: String? = null
            if (ServiceBinder.bound) {
                val connection = ServiceBinder.service
                if (connection != null) {
                    val service = connection.service.chatManager
                    if (service != null) {
                        imei = service.getImei()
                    }
                }
            }
            StringUtils.logConcat("getIMEI imei=", PlatformLog.beSensitive(imei), "ACF")
            imei
        } else {
            null
        }
        return str
    }

    /**
     * Both format arguments of provisioning_methods_text are the app name.
     */
    fun onProvisionInstruction() {
        dialogFactory.showInfo(getString(R.string.provisioning_methods_title),
                getString(R.string.provisioning_methods_text, getString(R.string.app_name), getString(R.string.app_name)), "PROVISION_INSTRUCTIONS", context?.getString(R.string.ok))
    }

    /**
     * Dismisses any dialog already tagged QUIT, so the new prompt replaces it. OK runs
     * ActivationFragmentAction 1 through CallbackWrapper, while the other two callbacks are
     * DialogCallback(3). Nothing is shown when the dialog factory has no context.
     */
    fun showQuitDialog() {
        val dialogFactory = dialogFactory
        val onQuit = ActivationFragmentAction(this, 1)
        dialogFactory.dismiss("QUIT")
        val context = dialogFactory.context
        if (context != null) {
            val title = context.getString(R.string.quit, context.getString(R.string.app_name))
            val message = context.getString(R.string.quit_text, context.getString(R.string.app_name), context.getString(R.string.app_name))
            val yesText = context.getString(R.string.ok)
            val yesCallback = CallbackWrapper(24, onQuit)
            val noText = context.getString(R.string.cancel)
            val dialog = BaseDialog(yesCallback, DialogCallback(3), DialogCallback(3))
            val args = Bundle()
            args.putString("TITLE", title)
            args.putString("MESSAGE", message)
            args.putString("YES_BUTTON", yesText)
            args.putString("NO_BUTTON", noText)
            args.putString("NEUTRAL_BUTTON", null)
            args.putInt("ICON_RESID", -1)
            dialog.arguments = args
            dialogFactory.show(dialog, "QUIT")
        }
    }

    /**
     * Marked final, so subclasses keep the inflation that assigns binding. attachToParent is
     * false, leaving attachment to the fragment machinery.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Debugger.i("ACF", "onCreateView activation screen")
        val viewDataBinding: FormBaseBinding = FormBaseBinding.inflate(inflater, container, false)
        binding = viewDataBinding
        return binding.root
    }

    /**
     * Detaches the listeners and observers set in onViewCreated and unbinds the binding before
     * super.onDestroyView, while viewLifecycleOwner is still available.
     */
    override fun onDestroyView() {
        hideKeyboard()
        val binding: FormBaseBinding = this@ActivationFragment.binding
        val actionButton = binding.actionButton
        if (actionButton != null) {
            actionButton.setOnClickListener(null)
        }
        if (actionButton != null) {
            actionButton.setOnFocusChangeListener(null)
        }

        binding.provisionButton.let {
            it.setOnFocusChangeListener(null)
            it.setOnClickListener(null)
        }
        binding.summary.onFocusChangeListener = null
        binding.thumbnail?.let { thumbnail ->
            thumbnail.setOnClickListener(null)
            thumbnail.onFocusChangeListener = null
        }
        binding.caption?.setOnClickListener(null)
        binding.unbind()
        viewModel.activationLive.removeObservers(viewLifecycleOwner)
        viewModel.activationState.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Logs the code through beSensitive, hides the keyboard and shows the SIGNING_IN progress,
     * then calls the view model's activate inside the fragment's lifecycleScope, which is
     * cancelled when the fragment is destroyed.
     */
    fun activate(code: String) {
        TimerManager.logInfo("ACF", "activate code=" + PlatformLog.beSensitive(code))
        hideKeyboard()
        dialogFactory.showProgress(getString(R.string.activating_title), getString(R.string.activating_message), false, "SIGNING_IN")
        lifecycleScope.launch {
           viewModel.activate(code)
        }
    }

    /**
     * Dismisses any SIGNING_OUT dialog and restores the code into the field, activating it only
     * when pendingActivation is set. For example, a null activationCode with a saved "ABC123"
     * fills the field with ABC123 and, if activation is pending, calls activate("ABC123").
     */
    override fun onResume() {
        super.onResume()
        dialogFactory.dismiss("SIGNING_OUT")

        val newActivationCode = viewModel.activationCode
        TimerManager.logInfo("ACF", "onResume newActivationCode=${PlatformLog.beSensitive(newActivationCode)} code=${PlatformLog.beSensitive(viewModel.getSavedActivationCode())} pendingActivation=${viewModel.pendingActivation}")

        val code = getActivationCode()
        setActivationCodeText(code)
        if (viewModel.pendingActivation) {
            TimerManager.logInfo("ACF", "onResume activate code=${PlatformLog.beSensitive(code)}")
            activate(code)
        } else {
            Debugger.w("ACF", "onResume no pending activation")
        }
        // The view may have been recreated since lightMode was set, so the light background is
        // applied again.
        if (lightMode) {
            transitionProvisionButton(true)
        }
    }

    /**
     * Stores z in lightMode, swaps the provision button's background for the light or default
     * drawable, and starts a 500 ms transition on it. The cast throws unless the current
     * background is a TransitionDrawable, so both drawable resources must be transition drawables.
     */
    fun transitionProvisionButton(z: Boolean) {
        TextHelpers.debugInfoBoolean("transitionProvisionButton lightMode=", "ACF", z)
        lightMode = z
        val context = context
        if (context != null) {
            val t: Drawable? = AppCompatResources.getDrawable(context, if (z) R.drawable.mttnt_button_lt_bkg else R.drawable.mtant_button_bkg)
            binding.provisionButton.background = t
        }
        (binding.provisionButton.background as TransitionDrawable).startTransition(500)
    }
}
